// Stand-in for the Adjust SDK's start settings.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdjustConfig {
    public final Context context;
    public final String appToken;
    public final String environment;
    public LogLevel logLevel = LogLevel.VERBOSE;
    public boolean sendInBackground;
    public boolean costDataInAttribution;
    public List<String> urlStrategyDomains = new ArrayList<>();

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void enableSendingInBackground() {
        sendInBackground = true;
    }

    public void enableCostDataInAttribution() {
        costDataInAttribution = true;
    }

    public void setUrlStrategy(List<String> domains, boolean useSubdomains, boolean isDataResidency) {
        urlStrategyDomains = new ArrayList<>(domains);
    }
}
