// Stand-in for a Mintegral native frame (the stand-in loads single campaigns, never frames).
package com.mbridge.msdk.out;

public final class Frame {
    private Frame() {
    }
}
