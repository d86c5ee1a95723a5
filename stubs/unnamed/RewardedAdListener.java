// Stand-in for the Kwai Network SDK's callback of a shown rewarded ad.
package unnamed;

/**
 * Adds the reward callback.
 */
public interface RewardedAdListener extends InterstitialAdListener {
    void onRewardEarned();
}
