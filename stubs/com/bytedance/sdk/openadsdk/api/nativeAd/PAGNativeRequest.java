// Stand-in for Pangle's native request.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public final class PAGNativeRequest {
}
