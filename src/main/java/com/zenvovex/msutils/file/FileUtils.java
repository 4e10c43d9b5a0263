package com.zenvovex.msutils.file;

/**
 * File name helpers.
 */
public class FileUtils {

    /**
     * The text after the last dot of a file name, without the dot: "a.b.mp4" gives "mp4". Null for
     * a null name, a name with no dot, or one ending in a dot.
     */
    public static String getSuffix(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }
}
