/*
 * Sets up the SDK's static helpers in onCreate and tracks the resumed activity with a lifecycle
 * callback. The cache is set up first, since later SDK steps such as DateUtils read it.
 * HDConfig.init loads the settings the splash reads, such as the agreement url.
 */
package com.lanvotec.hd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hd.gamesdk.common.HDConfig;
import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;
import com.hd.gamesdk.common.utils_ui.ResourseIdUtils;

/**
 * The app's Application. It loads what the SDK reads before the splash opens, and keeps the
 * activity in front for the game-side calls.
 */
public class HdOKApplication extends Application {

    /**
     * Set in onCreate; get returns null before onCreate runs.
     */
    private static HdOKApplication instance;
    private static Activity currentActivity;

    public static HdOKApplication get() {
        return instance;
    }

    /**
     * The activity last resumed, or null when none is alive.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentActivity = null;
        SharePreferencesCache.init(this);
        ResourseIdUtils.init(this);
        HDConfig.init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on resume and not cleared on pause, so a paused activity stays current until
                // another resumes or it is destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the current activity clears it: with A resumed and then B, destroying A
                // leaves B current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
