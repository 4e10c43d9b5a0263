package com.fentevik.lggcb;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes in a native library built for Android devices only, which a JVM host
 * cannot load. Here a GIF image view is told its resource is no GIF, so it shows it as a plain
 * ImageView does (the library's own fallback for resources it cannot decode).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
