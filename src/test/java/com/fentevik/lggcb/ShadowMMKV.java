/*
 * Replaces MMKV's native storage under Robolectric. initialize only records a root directory under
 * the app's files dir. mmkvWithID requires that directory, builds an MMKV object through
 * reflection and attaches to its shadow a SharedPreferences file named after the id. The read,
 * write, remove and clear methods then work directly on that file.
 */
package com.fentevik.lggcb;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV keeps its values through a native library that has no build for this host: under
 * Robolectric each MMKV instance keeps them in the app's shared preferences file of the same id.
 */
@Implements(className = "com.tencent.mmkv.MMKV", isInAndroidSdk = false)
public class ShadowMMKV {

    /**
     * Static, so one initialize call serves every instance; mmkvWithID checks only that it is set.
     */
    private static String rootDir;
    @RealObject
    private MMKV real;
    /**
     * Only mmkvWithID sets this.
     */
    private SharedPreferences values;

    @Implementation
    protected static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        // Robolectric ties the instance built here to a new ShadowMMKV, and Shadow.extract returns
        // that shadow so its file can be attached.
        MMKV mmkv = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        ShadowMMKV shadow = Shadow.extract(mmkv);
        // Example: id "user" maps to the preferences file "mmkv_user", so two instances with the
        // same id share their values.
        shadow.values = RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
        return mmkv;
    }

    @Implementation
    protected String getString(String key, String defValue) {
        return values.getString(key, defValue);
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        // commit writes synchronously, so a read straight after sees the value; returning the MMKV
        // object itself keeps chained calls going through this shadow.
        values.edit().putString(key, value).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        values.edit().remove(key).commit();
        return real;
    }

    @Implementation
    protected void clearAll() {
        // Empties only this id's file.
        values.edit().clear().commit();
    }
}
