// Stand-in for AppLovin MAX's rewarded ad: played through, it rewards the user.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

public final class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return new MaxRewardedAd(adUnitId);
    }

    @Override
    void onPlayedThrough(MaxAd shown) {
        // The reward passed is always null, where AppLovin MAX gives a MaxReward.
        if (listener() instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener()).onUserRewarded(shown, null);
        }
    }
}
