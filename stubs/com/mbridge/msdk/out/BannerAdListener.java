// Stand-in for Mintegral's banner callback.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);

    void onClick(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);
}
