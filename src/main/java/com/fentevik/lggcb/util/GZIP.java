/*
 * Gzip helpers. compress and unCompress round-trip text by gzipping its GBK bytes and carrying
 * them in a String through ISO-8859-1. gZip compresses raw bytes. getByteFromBase64 decodes Base64
 * text, including the payload of a data URI.
 */
package com.fentevik.lggcb.util;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {
    /**
     * 压缩字符串
     */
    public static String compress(String str) throws IOException {
        // Null or empty input comes back unchanged, which unCompress also does.
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // Encoded as GBK, the charset unCompress decodes with.
        gzip.write(str.getBytes("GBK"));
        gzip.close();
        // ISO-8859-1 maps each byte 0-255 to one char, so unCompress can recover the exact
        // compressed bytes.
        return out.toString("ISO-8859-1");
    }

    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // finish writes the gzip trailer before the buffer is read; any failure leaves the
            // result null.
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    public static byte[] getByteFromBase64(String s) {
        byte[] b;
        if (s == null)
            return null;
        CharacterDecoder d = new BASE64Decoder();
        // Keeps the text after the marker: "data:image/png;base64,AAAA" becomes "AAAA".
        if (s.indexOf(";base64,") != -1) {
            s = s.split(";base64,")[1];
        }
        try {
            b = d.decodeBuffer(s);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            return b;
        } catch (Exception e) {
            // Malformed input returns null rather than throwing.
            return null;
        }
    }

    /**
     * 解压缩
     */
    public static String unCompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        // read returns -1 at end of stream; each pass copies up to 256 decompressed bytes.
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        gunzip.close();
        return out.toString("GBK");
    }
}
