// Stand-in for the Kwai Network SDK's interstitial ad request.
package unnamed;

import com.kwai.network.sdk.api.KwaiAdRequest;

public final class InterstitialAdRequest extends KwaiAdRequest {
    public InterstitialAdRequest(String tagId) {
        super(tagId);
    }
}
