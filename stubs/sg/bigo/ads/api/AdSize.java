// Stand-in for Bigo's banner sizes.
package sg.bigo.ads.api;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
