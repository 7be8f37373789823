/*
 * Wraps a private SharedPreferences file named SIM_REG_KEYS with typed reads and writes. The
 * constructor creates one Editor, and every put method reuses it. Each put applies asynchronously
 * and then returns whether the key is present, which apply makes visible in memory at once. Most
 * getters check contains first and return null or the caller's default for an absent key.
 */
package tnm.co.mw.simregistration.repository;

import android.content.Context;
import android.content.SharedPreferences;

public class SimRegPreferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public SimRegPreferences(Context ctx) {
        this.context = ctx;
        prefs = ctx.getSharedPreferences("SIM_REG_KEYS", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    /**
     * Returns null, not defValue, when the key is absent; defValue only reaches the lookup once
     * the key is known to exist.
     */
    public Boolean getBooleanOrNull(String key, Boolean defValue) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getString(key, null);

    }

    public boolean putLong(String key, long val) {
        editor.putLong(key, val);
        editor.apply();
        return prefs.contains(key);
    }

    public boolean putInt(String key, Integer value) {
        editor.putInt(key, value);
        editor.apply();
        return prefs.contains(key);
    }

    public boolean putString(String key, String val) {
        editor.putString(key, val);
        editor.apply();
        return prefs.contains(key);
    }

    public boolean putBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        editor.apply();
        return prefs.contains(key);
    }

    public long getLong(String key, long defaultVal) {
        if(!prefs.contains(key)) return defaultVal;
        return prefs.getLong(key, defaultVal);
    }

    /**
     * Unlike the other getters this skips the contains check and relies on getInt's own default,
     * with defaultVal unboxed for the call.
     */
    public Integer getInt(String key, Integer defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public String getStringOrDefault(final String key, final String defaultVal) {
        if(!prefs.contains(key)) return defaultVal;
        return prefs.getString(key, defaultVal);
    }
}
