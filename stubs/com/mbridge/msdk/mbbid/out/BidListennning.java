// Stand-in for Mintegral's bid callback.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed bidResponsed);
}
