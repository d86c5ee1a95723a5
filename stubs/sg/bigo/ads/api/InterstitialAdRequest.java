// Stand-in for Bigo's interstitial ad request.
package sg.bigo.ads.api;

public final class InterstitialAdRequest extends AdRequest {
    private InterstitialAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, InterstitialAdRequest> {
        @Override
        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(this);
        }
    }
}
