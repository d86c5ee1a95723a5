// Stand-in for Mintegral's banner size.
package com.mbridge.msdk.out;

public final class BannerSize {
    public BannerSize(int sizeType, int width, int height) {
    }
}
