// Stand-in for the reward Pangle grants when a rewarded ad is watched.
package com.bytedance.sdk.openadsdk.api.reward;

public final class PAGRewardItem {
    PAGRewardItem() {
    }
}
