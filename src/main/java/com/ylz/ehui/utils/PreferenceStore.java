/*
 * A lazily built singleton wraps one private SharedPreferences file opened on the AppContextHolder
 * Context. Because get picks its reader from the default's type, a key must be read with a default
 * of the type it was written with, or SharedPreferences throws ClassCastException.
 */
package com.ylz.ehui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the framework, kept in their own SharedPreferences file. Values are
 * stored by their runtime type (String, Boolean, Integer, Long, Float); get reads a key with the
 * type of its default. Writes use apply().
 */
public class PreferenceStore {

    private static final String NAME = "ehui_preference_store";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    // The first call fixes the Context for the process; AppContextHolder must
                    // already hold one, since a null Context fails in the constructor.
                    instance = new PreferenceStore(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public Boolean getBoolean(String key, Boolean defValue) {
        // A null default counts as false, so the boxed result is never null.
        return prefs.getBoolean(key, defValue != null && defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so a later get returns the caller's default.
            editor.remove(key);
        } else {
            // Any other type is stored as its text, e.g. a Double 1.5 becomes the String "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        // Checked first so that a missing key returns defValue itself, even null, without any type
        // dispatch.
        if (!prefs.contains(key)) {
            return defValue;
        }
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defValue));
        } else if (defValue instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defValue));
        }
        // With a String or null default the stored value is read as a String; T is not checked
        // here, so a mismatch surfaces at the caller's assignment.
        return (T) prefs.getString(key, defValue == null ? null : defValue.toString());
    }
}
