/*
 * Stores and reads single values in the "com.cytavel.moments" preferences. The runtime class of
 * the value being written, or of the default being read, picks the typed accessor.
 */
package com.cytavel.moments.util;

import android.content.Context;

import com.cytavel.common.storage.PreferencesHelper;

public class PrefsUtil {
    /**
     * Double, null and any other class go through putObject.
     */
    public static void putValue(Context context, String key, Object value) {
        PreferencesHelper prefs = PreferencesHelper.getInstance(context, "com.cytavel.moments");
        if (value instanceof String) {
            prefs.putString(key, (String) value);
        } else if(value instanceof Integer) {
            prefs.putInt(key, (Integer) value);
        } else if(value instanceof Float) {
            prefs.putFloat(key, (Float) value);
        } else if(value instanceof Boolean) {
            prefs.putBoolean(key, (Boolean) value);
        } else if(value instanceof Long) {
            prefs.putLong(key, (Long)value);
        } else {
            prefs.putObject(key, value);
        }
    }

    /**
     * The class of the default picks the getter, so a key should be read with a default of the
     * type it was written as. For example, an Integer key read with a Long default goes through
     * getLong.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        PreferencesHelper prefs = PreferencesHelper.getInstance(context, "com.cytavel.moments");
        Object ret;

        if (defaultValue instanceof String) {
            ret = prefs.getString(key, (String) defaultValue);
        } else if(defaultValue instanceof Integer) {
            ret = prefs.getInt(key, (Integer) defaultValue);
        } else if(defaultValue instanceof Float) {
            ret = prefs.getFloat(key, (Float) defaultValue);
        } else if(defaultValue instanceof Boolean) {
            ret = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if(defaultValue instanceof Long) {
            ret = prefs.getLong(key, (Long) defaultValue);
        } else {
            // For a null default or an unlisted type, the default is ignored and getObject decides
            // the result.
            ret = prefs.getObject(key);
        }
        return ret;
    }
}
