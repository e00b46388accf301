package com.pelrara.waiter.sprache_changer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pelrara.waiter.dao.Dao;

import java.util.Locale;

/**
 * Keeps the language chosen in the settings and applies it to the app and to each activity.
 * Without a choice the device language is used. Dao.Language follows the applied language.
 */
public class LocaleManager {
    private static final String LANGUAGE_KEY = "language";
    private final SharedPreferences preferences;

    public LocaleManager(Context context) {
        preferences = context.getSharedPreferences("locale", Context.MODE_PRIVATE);
    }

    public Context setLocale(Context context) {
        return updateResources(context, preferences.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage()));
    }

    public Context setNewLocale(Context context, String language) {
        preferences.edit().putString(LANGUAGE_KEY, language).apply();
        return updateResources(context, language);
    }

    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Dao.Language = language;

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
