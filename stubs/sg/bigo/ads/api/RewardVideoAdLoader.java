// Stand-in for Bigo's rewarded video ad loader.
package sg.bigo.ads.api;

public final class RewardVideoAdLoader extends AdLoader<RewardVideoAd, RewardVideoAdRequest> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener, RewardVideoAd::new);
    }

    public static final class Builder extends AdLoader.Builder<RewardVideoAd, RewardVideoAdLoader> {
        @Override
        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
