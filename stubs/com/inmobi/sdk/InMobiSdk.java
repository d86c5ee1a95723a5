// Stand-in for the InMobi SDK (ad service, not rebuilt): its version, and the publisher signals the app hands it.
package com.inmobi.sdk;

import java.util.HashMap;
import java.util.Map;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static final class PublisherSignals {
        private static final Map<String, Object> signals = new HashMap<>();

        private PublisherSignals() {
        }

        public static synchronized void putPublisherSignals(Map<String, ?> map) {
            signals.putAll(map);
        }
    }
}
