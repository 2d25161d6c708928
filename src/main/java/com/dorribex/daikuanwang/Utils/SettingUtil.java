package com.dorribex.daikuanwang.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings (token, phone, flags) kept in the app's SharedPreferences.
 */
public class SettingUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Never null: an unset key reads as "".
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
