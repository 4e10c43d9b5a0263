package com.pingan.pabrlib.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes the stream or channel, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
            // nothing to do: the caller has finished with it either way
        }
    }
}
