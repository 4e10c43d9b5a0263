package cn.zs.android.common.util.number;

/**
 * Lenient number parsing for values that arrive as text.
 */
public class NumberTools {

    private NumberTools() {
    }

    /**
     * The text as a double, or 0 when it is null, blank or not a number. Surrounding spaces are
     * ignored, e.g. " 31.23 " gives 31.23.
     */
    public static double toDoubleOrZero(String value) {
        if (value == null) {
            return 0;
        }
        try {
            double result = Double.parseDouble(value.trim());
            return Double.isNaN(result) || Double.isInfinite(result) ? 0 : result;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text as an int, or 0 when it is null, blank or not a number. A decimal is cut to its
     * whole part, e.g. "500.8" gives 500; a value beyond the int range gives 0.
     */
    public static int toIntOrZero(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            double result = toDoubleOrZero(text);
            if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
                return 0;
            }
            return (int) result;
        }
    }
}
