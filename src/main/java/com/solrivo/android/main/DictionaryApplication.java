/*
 * Creates the application singleton and counts the app's started activities through its own
 * lifecycle callbacks. onCreate stores the instance and registers the callbacks before any
 * activity exists. The start and stop callbacks then keep the counter current. It also reads the
 * full-version flag that decides whether ads show.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import prefs.PrefsHelper;

/**
 * The application object. It is reachable from anywhere through getInstance() and counts the
 * started activities, so isActivityVisible() tells whether one of the app's screens is showing.
 */
public class DictionaryApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so getInstance returns null only before the application has been created.
     */
    private static DictionaryApplication instance;

    private int startedActivities;

    public static DictionaryApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * True while at least one activity of the app is started (between onStart and onStop).
     */
    public boolean isActivityVisible() {
        return startedActivities > 0;
    }

    /**
     * Ads are shown only in the free version: "a40" marks the full version.
     */
    public boolean isAdsEnabled() {
        // When the flag was never stored, the default false makes ads enabled.
        return !PrefsHelper.getBoolean(this, "a40", false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started, not resumed, activities, so a screen that is partly covered still counts
        // as visible.
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Android starts the next activity before stopping the previous one. Going from screen A
        // to B moves the count 1 → 2 → 1, so it does not drop to 0 in between.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
