// Stand-in for Pangle's banner request.
package com.bytedance.sdk.openadsdk.api.banner;

public final class PAGBannerRequest {
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
