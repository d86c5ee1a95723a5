// Stand-in for the InMobi SDK (ad service, not rebuilt): its version; the publisher signals the app hands it go nowhere.
package com.inmobi.sdk;

import java.util.Map;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        // A fixed text, not a version number as the InMobi SDK gives.
        return "stand-in";
    }

    public static final class PublisherSignals {
        private PublisherSignals() {
        }

        public static void putPublisherSignals(Map<String, ?> map) {
        }
    }
}
