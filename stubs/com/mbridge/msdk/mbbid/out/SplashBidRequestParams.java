// Stand-in for Mintegral's splash bid request: placement and unit.
package com.mbridge.msdk.mbbid.out;

public final class SplashBidRequestParams {
    final String placementId;
    final String unitId;

    public SplashBidRequestParams(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
