// Stand-in for the Facebook SDK's app-event logger: no Facebook server here, so it keeps the events the app logs.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    private static final List<String> loggedNames = new CopyOnWriteArrayList<>();
    private static final List<Double> loggedValues = new CopyOnWriteArrayList<>();
    private static final List<Bundle> loggedParameters = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        // Events are kept in static lists shared by all loggers and never sent, unlike the
        // Facebook SDK.
        loggedNames.add(eventName);
        loggedValues.add(valueToSum);
        loggedParameters.add(parameters == null ? new Bundle() : new Bundle(parameters));
    }

    public void logEvent(String eventName, Bundle parameters) {
        logEvent(eventName, 0.0, parameters);
    }

    public static List<String> getLoggedNames() {
        return loggedNames;
    }

    public static List<Double> getLoggedValues() {
        return loggedValues;
    }

    public static List<Bundle> getLoggedParameters() {
        return loggedParameters;
    }
}
