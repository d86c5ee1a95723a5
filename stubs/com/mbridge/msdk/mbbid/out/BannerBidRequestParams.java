// Stand-in for Mintegral's banner bid request: placement, unit and banner size.
package com.mbridge.msdk.mbbid.out;

public final class BannerBidRequestParams {
    final String placementId;
    final String unitId;
    private final int width;
    private final int height;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
    }
}
