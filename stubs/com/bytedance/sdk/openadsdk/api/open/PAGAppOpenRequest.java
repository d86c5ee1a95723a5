// Stand-in for Pangle's app-open request (the stand-in loads at once, so it needs no timeout).
package com.bytedance.sdk.openadsdk.api.open;

public final class PAGAppOpenRequest {
    /**
     * The timeout is ignored, unlike Pangle's request.
     */
    public void setTimeout(int timeout) {
    }
}
