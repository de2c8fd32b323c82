/*
 * Wraps one private SharedPreferences file that is looked up afresh on every call through the
 * context held by Utils, so Utils.init must have run before any read or write.
 */
package com.garleria.base.aar.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value preferences. A missing string reads as "".
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, and reads in the same process see the new value at
        // once; the other put overloads work the same way.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public String getString(String key) {
        // Unlike the other getters, getString takes no caller default.
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }
}
