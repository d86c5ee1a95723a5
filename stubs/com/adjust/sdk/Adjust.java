// Stand-in for the Adjust SDK entry point: no attribution server here, so it keeps what the app tracks and answers with no adid or attribution.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    private static volatile AdjustConfig config;
    private static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    private static final List<AdjustAdRevenue> trackedAdRevenues = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenues.add(adRevenue);
    }

    public static List<AdjustEvent> getTrackedEvents() {
        return trackedEvents;
    }

    public static List<AdjustAdRevenue> getTrackedAdRevenues() {
        return trackedAdRevenues;
    }

    public static void getSdkVersion(OnSdkVersionReadListener listener) {
        listener.onSdkVersionRead("stand-in");
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(null);
    }

    public static void getAttribution(OnAttributionReadListener listener) {
        listener.onAttributionRead(null);
    }
}
