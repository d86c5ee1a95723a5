// Stand-in for the Facebook SDK's app-event names.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_NAME_AD_IMPRESSION = "ad_impression";
    public static final String EVENT_PARAM_AD_TYPE = "ad_type";

    private AppEventsConstants() {
    }
}
