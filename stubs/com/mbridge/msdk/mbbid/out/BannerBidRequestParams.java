// Stand-in for Mintegral's banner bid request: placement and unit (the size does not change the stand-in's bid).
package com.mbridge.msdk.mbbid.out;

public final class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
