/*
 * Every call goes to one private preferences file, share_data, opened from the application
 * instance each time. setParam picks the typed put from the value's runtime class, and getParam
 * picks the typed get from the default's class. A caller must therefore pass a default of the same
 * type that was stored.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevik.common.CApplication;

/**
 * SharedPreferences of the app; getParam returns the stored value in the type of the default.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return CApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its string, e.g. a Double 1.5 becomes "1.5" and must be
            // read with a String default. A null value removes the key, as putString with null
            // does.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background but updates the in-memory map at once, so a
        // following read sees the new value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            // Reading a key stored under another type throws ClassCastException, e.g. a Boolean
            // default for a key saved as an Integer.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Reached for String, null or any other default type; a non-String default such as a
        // Double makes this cast throw ClassCastException.
        String value = sp.getString(key, (String) defaultValue);
        // value is null only when the key is missing and the default was null, so this then
        // returns null.
        return value == null ? defaultValue : value;
    }

    public static void clearAll() {
        sp().edit().clear().apply();
    }
}
