package com.pingan.pabrlib.util;

public class PabrCommonUtils {

    private PabrCommonUtils() {
    }

    /**
     * Lower-cases each upper-case letter and puts an underscore before it unless it starts the
     * text or follows a dot: "com.jalbetro.newLand" gives "com.jalbetro.new_land". Null gives null.
     */
    public static String camelCaseToUnderscore(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0 && text.charAt(i - 1) != '.' && text.charAt(i - 1) != '_') {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
