/*
 * Tracks the launcher activity and drives EventHub through its lifecycle. activityStates maps an
 * activity's hashCode to whether it finished setup, and currentActivity holds the one that did.
 * The first launcher activity created registers the EventHub modules, forwards onCreate and
 * requests notification permission; a launcher activity created while one is current is finished
 * at once. Start, resume, pause, stop and destroy reach EventHub only for the set-up activity, and
 * destroy clears the state so a new launcher activity can set up again.
 */
package com.aldetro.goldg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.aldetro.going.bridge.TigerGoldLanguageBridge;

import java.util.HashMap;

import unnamed.BannerController;
import unnamed.BridgeModule;
import unnamed.CacheEventHandler;
import unnamed.EventHub;
import unnamed.MessageRouter;
import unnamed.UnityPlayerModule;

public class ActivityLifecycleTracker {

    public static Activity currentActivity;
    /**
     * Raw map from Integer hashCode to Boolean: false means seen but not set up, true means set
     * up; a missing key is read as false.
     */
    public static HashMap activityStates = new HashMap();
    EventHub unityBridge = EventHub.instance;
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Both checks are needed: only a launcher activity marked true in activityStates is
            // forwarded.
            if (isLauncherActivity(activity) && isTrackedActivity(activity)) {
                unityBridge.onResume(activity);
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (isLauncherActivity(activity) && isTrackedActivity(activity)) {
                unityBridge.onPause(activity);
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (isLauncherActivity(activity) && isTrackedActivity(activity)) {
                unityBridge.onStop(activity);
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (isLauncherActivity(activity) && isTrackedActivity(activity)) {
                unityBridge.onStart(activity);
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isLauncherActivity(activity) && isTrackedActivity(activity)) {
                // Resetting the flag and currentActivity lets the next launcher activity pass the
                // creation check and set up again.
                ActivityLifecycleTracker.activityStates.put(activity.hashCode(), false);
                currentActivity = null;
                unityBridge.onDestroy(activity);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (isLauncherActivity(activity)) {
                // Marked false first, so the else branch below sees this activity as not yet set
                // up.
                ActivityLifecycleTracker.activityStates.put(activity.hashCode(), false);
            }

            // A second launcher activity while one is current is closed immediately and never
            // reaches EventHub.
            if (isLauncherActivity(activity) && ActivityLifecycleTracker.currentActivity != null) {
                activity.finish();
            } else if (isLauncherActivity(activity) && !isTrackedActivity(activity)) {
                ActivityLifecycleTracker.activityStates.put(activity.hashCode(), true);
                currentActivity = activity;
                // Modules are registered before onCreate is forwarded, and the Unity player is
                // read from its module only after onCreate, then stored on MainActivity.
                unityBridge.register(new BannerController());
                unityBridge.register(new CacheEventHandler());
                unityBridge.register(new MessageRouter());
                unityBridge.register(new BridgeModule());
                UnityPlayerModule unity = new UnityPlayerModule();
                unityBridge.register(unity);
                unityBridge.onCreate(activity);
                ((MainActivity) currentActivity).mUnityPlayer = unity.getUnityPlayer();
                TigerGoldLanguageBridge.getInstance().requestNotificationPermission();


            }

        }
    };

    /**
     * MainActivity always counts; any other activity must carry the LAUNCHER category and an
     * action containing MAIN. A null category set or action, or any exception, gives false.
     */
    public static boolean isLauncherActivity(Activity activity) {
        try {
            if (activity instanceof MainActivity) {
                return true;
            }

            if (activity.getIntent().getCategories() == null) {
                return false;
            }
            if (activity.getIntent().getAction() == null) {
                return false;
            }
            return activity.getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER) && activity.getIntent().getAction().contains(Intent.ACTION_MAIN);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A missing key returns null, whose unboxing throws; the catch turns that into false.
     */
    private boolean isTrackedActivity(Activity activity) {
        boolean result = false;

        try {
            result = (boolean) activityStates.get(activity.hashCode());
        } catch (Exception e) {

        }

        return result;
    }
}
