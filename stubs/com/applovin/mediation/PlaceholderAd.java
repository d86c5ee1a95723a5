// Stand-in for an ad AppLovin MAX has filled: the ad unit it was loaded for, with no price.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class PlaceholderAd implements MaxAd, MaxError {
    private final String adUnitId;
    private final int code;
    private final String message;

    private PlaceholderAd(String adUnitId, int code, String message) {
        this.adUnitId = adUnitId;
        this.code = code;
        this.message = message;
    }

    public static boolean isBlank(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty();
    }

    public static PlaceholderAd filled(String adUnitId) {
        return new PlaceholderAd(adUnitId, 0, "");
    }

    public static MaxError error(int code, String message) {
        return new PlaceholderAd("", code, message);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        // Revenue is always 0 here, unlike AppLovin MAX, which reports the estimated revenue of
        // the ad.
        return 0;
    }

    @Override
    public String getCreativeId() {
        return "";
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
