// Stand-in for Pangle's app-open interaction callback.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

public interface PAGAppOpenAdInteractionListener extends PAGAdInteractionListener {
}
