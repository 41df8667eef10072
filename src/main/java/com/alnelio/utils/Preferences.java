/*
 * Wraps the private "config" SharedPreferences file with typed getters and setters. Each write is
 * committed synchronously before the setter returns.
 */
package com.alnelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, opened through the application context.
 */
public class Preferences {
    private static final String NAME = "config";
    private final SharedPreferences mSp;

    private Preferences(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but all of them read and write the same "config" file.
     */
    public static Preferences build(Context context) {
        return new Preferences(context);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // commit() writes to disk before returning, so a value is stored once the call ends, at
        // the cost of blocking the calling thread.
        mSp.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).commit();
    }

    public void clear() {
        // Removes every key in the file, not only the ones this class wrote.
        mSp.edit().clear().commit();
    }
}
