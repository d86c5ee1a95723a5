// Stand-in for the Kwai Network SDK's callback of a shown interstitial.
package unnamed;

public interface InterstitialAdListener {
    void onAdShow();

    void onAdShowFailed(AdFailure failure);

    void onAdClick();

    void onAdClose();

    void onAdPlayComplete();
}
