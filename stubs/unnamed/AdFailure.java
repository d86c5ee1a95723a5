// Stand-in for the Kwai Network SDK's ad error: a code and a message; Bigo's errors are read into it too.
package unnamed;

public class AdFailure extends AdError3 {
    public AdFailure(int code, String message) {
        super(message, code);
    }

    public static AdFailure fromBigo(sg.bigo.ads.api.AdError error) {
        return new AdFailure(error.getCode(), error.getMessage());
    }
}
