package com.pingan.pabrlib.util;

public class PabrBytesUtils {

    public static String byteArray2String(byte[] bytes) {
        String line = "[";
        for (byte b : bytes) {
            line += b + ", ";
        }

        line = line.trim();
        if (line.endsWith(",")) {
            line = line.substring(0, line.length() - 1);
        }
        line += "]";
        return line;
    }

    /**
     * 不够位数的在前面补指定字符，保留size长度
     *
     * @param code
     * @return
     */
    public static String leftPad(String code, int size, char paddingChar) {
        if (code == null || code.length() >= size) {
            return code;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size - code.length(); i++) {
            sb.append(paddingChar);
        }
        sb.append(code);
        return sb.toString();
    }
}
