/*
 * Process-wide wrapper over the private "settings" SharedPreferences file. Reads default to an
 * empty string or false, and writes commit synchronously.
 */
package com.vx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {

    private static SettingsManager instance;
    private Context context;
    private SharedPreferences preferences;

    private SettingsManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is rebuilt when a different application context arrives, so that context
        // gets a preferences object of its own rather than the previous one's.
        if (instance == null || instance.context != appContext) {
            instance = new SettingsManager(appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // commit blocks until the value is stored; its success result is ignored.
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
