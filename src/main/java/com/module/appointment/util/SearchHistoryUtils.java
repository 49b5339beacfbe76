/*
 * Stores search history and small settings in one private SharedPreferences file held in a static
 * field. init must run once before any static method, since only the constructor opens the
 * preferences; calling a method earlier fails on a null reference. Hospital history lives under
 * one key as a single dash-joined string. putValue and getValue route other keys to the typed
 * SharedPreferences setter or getter that matches the value's class.
 */
package com.module.appointment.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SearchHistoryUtils {

    private static SharedPreferences preferences;
    private Context context;

    private static SearchHistoryUtils instance;

    public static void init(Context context) {
        instance = new SearchHistoryUtils(context);
    }

    private SearchHistoryUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("yht_payment_sp", Context.MODE_PRIVATE);
    }

    public static void saveHistoryHospital(String hospital) {
        String history = getHistoryHospital();
        if (!TextUtils.isEmpty(history)) {
            // The newest name goes in front: saving "A" then "B" stores "B-A". Repeated names are
            // added again, not merged.
            history = hospital + "-" + history;
        } else {
            history = hospital;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("history_hospital", history);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new history.
        editor.apply();
    }

    public static String getHistoryHospital() {
        // Returns null when no history has been saved or after it was cleared.
        return preferences.getString("history_hospital", null);
    }

    public static void clearHistoryHospital() {
        SharedPreferences.Editor editor = preferences.edit();
        // Putting null removes the key, so later reads see no history.
        editor.putString("history_hospital", null);
        editor.apply();
    }

    public static void saveSelectedHospitalPosition(int position) {
        putValue("SELECT_HOSPITAL_POSITION", position);
    }

    public static int getSelectedHospitalPosition() {
        // Defaults to 0 when no position has been saved.
        return getValue("SELECT_HOSPITAL_POSITION", 0);
    }

    /**
     * value must not be null, since the fallback branch calls toString on it; types other than the
     * five listed are stored as their toString text.
     */
    public static void putValue(final String key, final Object value) {
        final SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static <T> T getValue(final String key, final T defaultObject) {
        // The class of defaultObject picks the getter, so it must match the type the key was
        // stored with, or SharedPreferences throws ClassCastException. A null default or any other
        // type returns null without reading.
        if (defaultObject instanceof String) {
            return (T) preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) defaultObject));
        } else {
            return null;
        }
    }

    public static String getString(String key){
        // Unlike getHistoryHospital, a missing key yields an empty string here.
        return preferences.getString(key, "");
    }
}
