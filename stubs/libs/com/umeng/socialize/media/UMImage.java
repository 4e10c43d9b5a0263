// Stand-in for the Umeng share SDK's UMImage (library not served): it loads the picture with android.graphics and encodes it for the WeChat SDK.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A picture to share: from a URL or file path, from encoded bytes, or from a drawable resource.
 */
public class UMImage {

    /**
     * How a picture too large for the platform is made smaller.
     */
    public enum CompressStyle {
        /** Shrinks the picture's dimensions until it fits. */
        SCALE
    }

    private static final int TIMEOUT_MS = 15000;

    /** Null sends the picture at its size, which the platform may refuse. */
    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context context;
    private final String source;
    private final byte[] data;
    private final int resId;
    private UMImage thumb;

    /**
     * @param source an http(s) URL or a file path
     */
    public UMImage(Context context, String source) {
        this(context, source, null, 0);
    }

    /**
     * @param data an encoded picture (PNG, JPEG, ...)
     */
    public UMImage(Context context, byte[] data) {
        this(context, null, data, 0);
    }

    public UMImage(Context context, int resId) {
        this(context, null, null, resId);
    }

    private UMImage(Context context, String source, byte[] data, int resId) {
        this.context = context;
        this.source = source;
        this.data = data;
        this.resId = resId;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /**
     * Loads the picture; a URL is fetched, so this must run off the main thread.
     *
     * @throws IOException when it cannot be read or decoded
     */
    public Bitmap toBitmap() throws IOException {
        Bitmap bitmap;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (source != null && (source.startsWith("http://") || source.startsWith("https://"))) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } else if (source != null) {
            bitmap = BitmapFactory.decodeFile(source);
        } else {
            bitmap = drawableToBitmap(ContextCompat.getDrawable(context, resId));
        }
        if (bitmap == null) {
            throw new IOException("cannot decode picture " + (source != null ? source : data != null ? "bytes" : "res " + resId));
        }
        return bitmap;
    }

    /**
     * Encodes the picture in compressFormat. With CompressStyle.SCALE, or when asked to fit
     * anyway (a thumbnail), it is shrunk until the encoding takes at most maxBytes.
     */
    public byte[] toBytes(int maxBytes, boolean fit) throws IOException {
        Bitmap bitmap = toBitmap();
        byte[] bytes = encode(bitmap);
        while ((fit || compressStyle == CompressStyle.SCALE) && bytes.length > maxBytes
                && (bitmap.getWidth() > 1 || bitmap.getHeight() > 1)) {
            // Encoded size follows the pixel count, so the sides shrink by the square root, with
            // a margin so the loop ends in a few steps.
            double factor = Math.sqrt((double) maxBytes / bytes.length) * 0.9;
            int width = Math.max(1, (int) (bitmap.getWidth() * factor));
            int height = Math.max(1, (int) (bitmap.getHeight() * factor));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bytes = encode(bitmap);
        }
        return bytes;
    }

    private byte[] encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, 90, out);
        return out.toByteArray();
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
