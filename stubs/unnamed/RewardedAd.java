// Stand-in for the Kwai Network SDK's rewarded ad: played through, it earns the reward.
package unnamed;

import com.kwai.network.sdk.api.KwaiAd;

/**
 * Every played-through ad earns the reward.
 */
public final class RewardedAd extends KwaiAd<RewardedAdListener> {
    public RewardedAd(RewardedAdListener listener) {
        super(listener);
    }

    @Override
    protected void onPlayedThrough(RewardedAdListener listener) {
        listener.onRewardEarned();
    }
}
