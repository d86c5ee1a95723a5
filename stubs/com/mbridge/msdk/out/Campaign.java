// Stand-in for a Mintegral native campaign: blank texts, no image.
package com.mbridge.msdk.out;

/**
 * Getters return fixed blanks and zeros, not campaign data.
 */
public final class Campaign {
    Campaign() {
    }

    public String getAppName() {
        return "";
    }

    public String getCreativeId() {
        return "";
    }

    public int getType() {
        return 0;
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }
}
