// Stand-in for the Kwai Network SDK's rewarded ad request.
package unnamed;

import com.kwai.network.sdk.api.KwaiAdRequest;

/**
 * Only forwards tagId to KwaiAdRequest.
 */
public final class RewardAdRequest extends KwaiAdRequest {
    public RewardAdRequest(String tagId) {
        super(tagId);
    }
}
