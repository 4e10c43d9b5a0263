package com.pingan.pabrlib.util;

import android.util.Base64;

public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Decodes standard Base64; line breaks and padding are accepted.
     */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
