// Stand-in for the video controls of a Bigo native ad: keeps the mute state.
package sg.bigo.ads.api;

public final class VideoController {
    private boolean muted;

    VideoController() {
    }

    public void mute(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
