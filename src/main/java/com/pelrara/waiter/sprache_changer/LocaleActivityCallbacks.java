/*
 * Reacts to one lifecycle event only: each newly created activity gets the stored language applied
 * to its resources through the shared LocaleManager. Every other callback is left empty.
 */
package com.pelrara.waiter.sprache_changer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelrara.waiter.WaiterApplication;

/**
 * Applies the chosen language to every activity as it is created.
 */
public class LocaleActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // WaiterApplication.localeManager must be set before the first activity is created, or
        // this line throws NullPointerException.
        WaiterApplication.localeManager.setLocale(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
