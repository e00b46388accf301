/*
 * Sets up process-wide state at app start. It stores the application context in the static context
 * field, which LoginActivity's update toast uses, then applies the saved locale, registers
 * LocaleActivityCallbacks and initialises SharedPrefUtil. onConfigurationChanged applies the
 * locale again.
 */
package com.pelrara.waiter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.pelrara.waiter.sprache_changer.LocaleActivityCallbacks;
import com.pelrara.waiter.sprache_changer.LocaleManager;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;

public class WaiterApplication extends Application {
public static Context context;
    public static final String TAG = "App";
    public static LocaleManager localeManager;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the try so the static context is set even if a later setup step throws.
        context= this.getApplicationContext();
        try {
            Util.bypassHiddenApiRestrictions();
            localeManager = new LocaleManager(this);
            localeManager.setLocale(this);
            registerActivityLifecycleCallbacks(new LocaleActivityCallbacks());

            // This is the last step in the try, so an exception in any earlier step skips it and
            // only a message is printed.
            SharedPrefUtil.init(context);
        }
        catch (Exception e)
        {
            System.out.println("Sumup initil hata...");
        }



    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeManager.setLocale(this);
        Log.d(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }
}
