// Stand-in for the Walle channel library's WalleChannelReader (library not served): it reads the channel written into the APK signing block of the app's own APK.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the distribution channel the build wrote into the APK. The channel sits in the APK
 * signing block (just before the ZIP central directory) as an ID-value pair whose value is JSON,
 * e.g. {"channel":"store"}.
 */
public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    /**
     * @return the channel, or null when the APK carries none or cannot be read
     */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() != null ? context.getApplicationInfo().sourceDir : null;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readChannelBlock(file);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile file) throws IOException {
        long centralDir = centralDirectoryOffset(file);
        if (centralDir < 32) {
            return null;
        }
        // Footer of the signing block: its size (uint64), then the 16-byte magic.
        ByteBuffer footer = read(file, centralDir - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI
                || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            return null;
        }
        long blockStart = centralDir - blockSize - 8;
        if (blockStart < 0) {
            return null;
        }
        // The pairs lie between the leading size and the footer.
        ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) (length - 4);
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    /**
     * Finds the end-of-central-directory record (it may be followed by a comment of up to 64 KiB)
     * and returns the central directory offset it holds, or -1.
     */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int tail = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer buffer = read(file, length - tail, tail);
        for (int i = tail - EOCD_MIN_SIZE; i >= 0; i--) {
            if (buffer.getInt(i) == EOCD_SIGNATURE
                    && (buffer.getShort(i + 20) & 0xFFFF) == tail - EOCD_MIN_SIZE - i) {
                return buffer.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
