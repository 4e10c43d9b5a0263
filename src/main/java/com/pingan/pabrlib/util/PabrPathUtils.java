package com.pingan.pabrlib.util;

import android.content.Context;

import java.io.File;

public class PabrPathUtils {

    private PabrPathUtils() {
    }

    /**
     * The absolute path of slice under the app's cache directory. The parent directories are
     * created, the file itself is not.
     */
    public static String getCachePathSlice(Context context, String slice) {
        File file = new File(context.getCacheDir(), slice);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
