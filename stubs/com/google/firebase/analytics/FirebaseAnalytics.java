// Stand-in for Firebase Analytics: no analytics server here, so it keeps the events the app logs.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Bundle> loggedEvents = new CopyOnWriteArrayList<>();
    private final List<String> loggedNames = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedNames.add(name);
        loggedEvents.add(params == null ? new Bundle() : new Bundle(params));
    }

    /**
     * Gives back the recorded names in call order, which Firebase Analytics itself offers no way
     * to read.
     */
    public List<String> getLoggedNames() {
        return loggedNames;
    }

    public List<Bundle> getLoggedEvents() {
        return loggedEvents;
    }
}
