/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using two
 * lookup tables filled once in the static block. decode first drops spaces, tabs, CR and LF. It
 * returns null for null input, a length that is not a multiple of four, any character outside the
 * alphabet, or padding other than a final '=' or '=='. encode returns null for null input and an
 * empty string for no bytes.
 */
package com.fentevik.lggcb.util;

public final class Base64UtilsToHttp {

    private static final int BITS_PER_BLOCK = 24;

    private static final int BITS_PER_OCTET = 8;

    private static final int BITS_PER_TWO_OCTETS = 16;

    private static final int CHARS_PER_BLOCK = 4;

    private static final int ALPHABET_SIZE = 64;

    private static final int ASCII_TABLE_SIZE = 128;

    private static final int SIGN_BIT_MASK = -128;

    private static char PAD_CHAR = '=';

    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet,
     * including '='.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_TABLE_SIZE];

    /**
     * Maps a 6-bit value 0..63 to A-Z, a-z, 0-9, '+' and '/' in that order.
     */
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        for (int i = 0; i < ASCII_TABLE_SIZE; ++i) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 判断字符是否为base64字母表中的字符
     */
    private static boolean isValidChar(char c) {
        // The range test comes first, so a char of 128 or more never indexes past the table.
        return ((int) c < ASCII_TABLE_SIZE) && DECODE_TABLE[c] != -1;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    public static byte[] decode(String base64) {
        if (base64 == null)
            return null;
        // toCharArray gives a fresh array, so removeWhitespace can compact it in place without
        // touching the input string.
        char[] buffer = base64.toCharArray();

        // 得到buffer中有效字节的长度
        int len = removeWhitespace(buffer);

        // 检测len是否符合base64的数据长度要求
        if (len % CHARS_PER_BLOCK != 0) {
            return null;
        }

        int numberQuadruple = (len / CHARS_PER_BLOCK);

        if (numberQuadruple == 0)
            return new byte[0];

        byte[] result = new byte[numberQuadruple * 3];

        char c1;
        char c2;
        char c3;
        char c4;

        byte b1;
        byte b2;
        byte b3;
        byte b4;

        int i = 0;
        int j = 0;
        do {
            // Every quadruple except the last is decoded here; the last may carry padding and is
            // handled after the loop. For example, 8 characters make two quadruples: one pass
            // through the loop, then the tail.
            if (i >= numberQuadruple - 1)
                break;

            c1 = buffer[j++];
            if (!isValidChar(c1))
                return null;
            c2 = buffer[j++];
            if (!isValidChar(c2))
                return null;
            c3 = buffer[j++];
            if (!isValidChar(c3))
                return null;
            c4 = buffer[j++];
            if (!isValidChar(c4))
                return null;
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];

            // Each 6-bit value is 0..63, so the shifts pull in no sign bits. The three bytes take
            // 6+2, 4+4 and 2+6 bits, and the cast drops anything above eight bits.
            result[i * 3] = (byte) ((b1 << 2) | (b2 >> 4));
            result[i * 3 + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            result[i * 3 + 2] = (byte) (((b3 << 6)) | b4);
            i++;
        } while (true);

        c1 = buffer[j++];
        if (!isValidChar(c1)) {
            return null;
        }
        c2 = buffer[j++];
        if (!isValidChar(c2)) {
            return null;
        }
        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];
        c3 = buffer[j++];
        c4 = buffer[j++];
        if (!isValidChar(c3) || !isValidChar(c4)) {
            // With '==' the group yields one byte from 8 of its 12 bits, so the low 4 bits of the
            // second value must be zero.
            if (isPadChar(c3) && isPadChar(c4)) {
                if ((b2 & 0xf) != 0) // last 4 bits should be zero
                    return null;
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(result, 0, tmp, 0, i * 3);
                tmp[i * 3] = (byte) ((b1 << 2) | (b2 >> 4));
                return tmp;
            } else if (!isPadChar(c3) && isPadChar(c4)) {
                b3 = DECODE_TABLE[c3];
                if ((b3 & 0x3) != 0) // last 2 bits should be zero
                    return null;
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(result, 0, tmp, 0, i * 3);
                tmp[i * 3] = (byte) ((b1 << 2) | (b2 >> 4));
                tmp[i * 3 + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return tmp;
            } else {
                return null;
            }
        } else {
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            result[i * 3] = (byte) ((b1 << 2) | (b2 >> 4));
            result[i * 3 + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            result[i * 3 + 2] = (byte) (b4 | (b3 << 6));
        }
        return result;
    }

    /**
     * The encode method takes a byte array of data and encodes it using the
     * base64 algorithm. The resulting data is "safe" in the sense that it can
     * be sent through any ASCII transport medium and still keep the data
     * intact.
     *
     * @param plainData
     * @return
     */
    public static String encode(byte[] plainData) {
        if (plainData == null) {
            return null;
        }

        // The length is worked out in bits. For example, 5 bytes are 40 bits: 1 full 24-bit
        // triplet with 16 bits left, so 2 blocks and 8 characters, the last one '='.
        int dataLength = (plainData.length * BITS_PER_OCTET);
        if (dataLength == 0)
            return "";
        int fewerThan24bits = dataLength % BITS_PER_BLOCK;
        int numberTriplets = dataLength / BITS_PER_BLOCK;
        int numberBase64Chars = (fewerThan24bits != 0 ? (numberTriplets + 1)
                : numberTriplets)
                * CHARS_PER_BLOCK;
        char[] base64Data = new char[numberBase64Chars];

        byte k, l, b1, b2, b3;

        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            b1 = plainData[dataIndex++];
            b2 = plainData[dataIndex++];
            b3 = plainData[dataIndex++];

            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 0x3);

            // For a negative byte, >> sign-extends, so XOR with 0xc0 (0xf0 and 0xfc below) clears
            // the copied high bits and keeps the index in 0..63. For example, b1 = -1 gives -1 >>
            // 2 = -1, and the byte cast of -1 ^ 0xc0 is 63.
            byte val1 = ((b1 & SIGN_BIT_MASK) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN_BIT_MASK) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & SIGN_BIT_MASK) == 0) ? (byte) (b3 >> 6)
                    : (byte) ((b3) >> 6 ^ 0xfc);

            // k and l carry the low bits of b1 and b2 into the next character. For example, bytes
            // 77, 97, 110 give indices 19, 6|(1<<4)=22, (1<<2)|1=5 and 110&63=46.
            base64Data[encodedIndex++] = ENCODE_TABLE[val1];
            base64Data[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            base64Data[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            base64Data[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == BITS_PER_OCTET) {
            b1 = plainData[dataIndex];
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & SIGN_BIT_MASK) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);

            base64Data[encodedIndex++] = ENCODE_TABLE[val1];
            base64Data[encodedIndex++] = ENCODE_TABLE[k << 4];
            base64Data[encodedIndex++] = PAD_CHAR;
            base64Data[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == BITS_PER_TWO_OCTETS) {
            b1 = plainData[dataIndex];
            b2 = plainData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & SIGN_BIT_MASK) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN_BIT_MASK) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);

            base64Data[encodedIndex++] = ENCODE_TABLE[val1];
            base64Data[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            base64Data[encodedIndex++] = ENCODE_TABLE[l << 2];
            base64Data[encodedIndex++] = PAD_CHAR;
        }

        return new String(base64Data);
    }

    /**
     * 把所有空白字符移除，并返回剩余字符的长度
     *
     * @param data
     * @return
     */
    private static int removeWhitespace(char[] data) {
        // Non-whitespace characters slide to the front; the returned count marks where the valid
        // ones end.
        if (data == null)
            return 0;

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    private static boolean isWhitespace(char octect) {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }
}
