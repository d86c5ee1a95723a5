// Stand-in for Pangle's interstitial interaction callback.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

public interface PAGInterstitialAdInteractionListener extends PAGAdInteractionListener {
}
