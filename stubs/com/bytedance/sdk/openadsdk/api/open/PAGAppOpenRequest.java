// Stand-in for Pangle's app-open request, with its load timeout.
package com.bytedance.sdk.openadsdk.api.open;

public final class PAGAppOpenRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
