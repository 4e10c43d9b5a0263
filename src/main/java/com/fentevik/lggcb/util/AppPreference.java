/*
 * Wraps the app's private SharedPreferences: a default file opened once by init and shared through
 * static fields, plus per-call access to two named H5 files and to any file for clearing. Every
 * write ends with commit, which writes synchronously. init must run before put, remove, contains,
 * getAll or any typed getter, because those use the static preferences and editor, which stay null
 * until then.
 */
package com.fentevik.lggcb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentevik.lggcb.App;

import java.util.Map;

/**
 * SharedPreferences管理类
 *
 */
public class AppPreference {
    private static App app;
    private static SharedPreferences preferences;
    /**
     * A single editor is reused by put and remove, and each call commits right after its change.
     */
    private static SharedPreferences.Editor editor;

    public static final String PREFERENCE_H5_DATA_FILE_NAME = "h5_data";
    public static final String PREFERENCE_H5_DATA_PERMANENT_FILE_NAME = "h5_data_permanent"; //被标记为永久存储的数据

    private static final String DEFAULT_FILE_NAME = "shared_data";

    public static void init() {
        app = App.getInstance();
        preferences = app.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Chooses the typed put by the runtime type of value. Any other object is stored as its
     * toString text, so it reads back only through getString. A null value matches no instanceof
     * test and throws NullPointerException at toString.
     */
    public static void put(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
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
        editor.commit();
    }

    public static void clearFile(String fileName) {
        // Opens the named file itself, so it can clear the H5 files or the default file without
        // going through init.
        SharedPreferences preferences = App.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
    }




    public static void saveSharedH5Data(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_H5_DATA_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Reads use the caller's context and return an empty string when the key is absent.
     */
    public static String getSharedH5Data(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_H5_DATA_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void saveSharedH5DataPermanent(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_H5_DATA_PERMANENT_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getSharedH5DataPermanent(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_H5_DATA_PERMANENT_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Missing keys read as false, 0 or an empty string; use contains to tell an absent key from a
     * stored default.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public static Map<String, ?> getAll() {
        return preferences.getAll();
    }

}
