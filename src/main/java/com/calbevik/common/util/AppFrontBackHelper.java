/*
 * register hooks Activity lifecycle callbacks into the Application and keeps a running count of
 * started activities in this instance. The count moving from 0 to 1 fires onFront, and from 1 to 0
 * fires onBack. Registering the same helper twice would move this one counter twice per event.
 */
package com.calbevik.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports when the first activity starts (front) and when the last one stops (back).
 */
public class AppFrontBackHelper {
    /**
     * Counts activities started but not yet stopped. Android calls lifecycle callbacks on the main
     * thread, so the counter needs no locking.
     */
    private int started;

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Pre-increment: when A starts, 0→1 fires onFront. If B then starts (2) before A
                // stops (1), the move between activities fires nothing.
                if (++started == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the stop of the last started activity brings the count to 0.
                if (--started == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
