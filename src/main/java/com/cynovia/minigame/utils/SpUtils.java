package com.cynovia.minigame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across starts in the app's SharedPreferences. getInstance must run once before the
 * static put and get.
 */
public class SpUtils {

    private static SpUtils spUtils;
    private static SharedPreferences sp;

    public static SpUtils getInstance(Context context) {
        if (spUtils == null) {
            spUtils = new SpUtils();
        }
        sp = context.getApplicationContext().getSharedPreferences("minigame", Context.MODE_PRIVATE);
        return spUtils;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value in the type of the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else {
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }
}
