// Stand-in for the Kwai Network SDK's load callback.
package unnamed;

public interface KwaiAdListener {
    void onAdLoadStart(String loadId);

    void onAdLoadSuccess(String loadId, Object ad);

    void onAdLoadFailed(String loadId, AdFailure failure);
}
