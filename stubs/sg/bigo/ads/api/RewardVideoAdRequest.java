// Stand-in for Bigo's rewarded video ad request.
package sg.bigo.ads.api;

public final class RewardVideoAdRequest extends AdRequest {
    private RewardVideoAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, RewardVideoAdRequest> {
        @Override
        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest(this);
        }
    }
}
