// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: a Binary that reports its upload progress.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of uploadable content read from an {@link InputStream}; while the content is written into a request
 * body the {@link OnUploadListener} set here hears of start, progress, end or error on the main thread.
 */
public abstract class BasicBinary implements Binary {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final String fileName;
    private final String contentType;

    private int what;
    private OnUploadListener uploadListener;

    protected BasicBinary(String fileName, String contentType) {
        this.fileName = fileName;
        this.contentType = contentType;
    }

    /**
     * Opens the content for reading; called each time the content is written.
     */
    protected abstract InputStream getInputStream() throws IOException;

    /**
     * Sets the listener that follows this content's upload.
     *
     * @param what     number handed back in every callback
     * @param listener the listener, or null for none
     */
    public void setUploadListener(int what, OnUploadListener listener) {
        this.what = what;
        this.uploadListener = listener;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        final OnUploadListener listener = uploadListener;
        final int tag = what;
        Handler main = listener == null ? null : new Handler(Looper.getMainLooper());
        if (main != null) {
            main.post(() -> listener.onStart(tag));
        }
        long total = getLength();
        long written = 0;
        int lastProgress = 0;
        try (InputStream in = getInputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                if (main != null && total > 0) {
                    final int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        main.post(() -> listener.onProgress(tag, progress));
                    }
                }
            }
        } catch (final IOException e) {
            if (main != null) {
                main.post(() -> listener.onError(tag, e));
            }
            throw e;
        }
        if (main != null) {
            main.post(() -> listener.onFinish(tag));
        }
    }
}
