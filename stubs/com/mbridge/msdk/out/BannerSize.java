// Stand-in for Mintegral's banner size: a size type and its width and height.
package com.mbridge.msdk.out;

public final class BannerSize {
    private final int sizeType;
    private final int width;
    private final int height;

    public BannerSize(int sizeType, int width, int height) {
        this.sizeType = sizeType;
        this.width = width;
        this.height = height;
    }
}
