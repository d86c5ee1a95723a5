// Stand-in for the Bigo Ads SDK entry point (ad service, not rebuilt): initialises on the main looper, sends nothing.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {
    private static volatile Context applicationContext;
    private static volatile boolean initialized;

    private BigoAdSdk() {
    }

    /**
     * Returns a fixed string, not the Bigo SDK's version name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The config, including the app id, is ignored.
     */
    public static void initialize(Context context, AdConfig config, InitListener listener) {
        applicationContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitialized();
        });
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public interface InitListener {
        void onInitialized();
    }
}
