/*
 * Handles the OkHttp result of a download request. The response body is streamed into fileName
 * inside the directory that Downloader.generateDir returns for saveDir. Progress, success or
 * failure is reported to the listener as it goes.
 */
package com.pingan.pabrlib.http;

import com.pingan.pabrlib.util.IOUtils;
import com.pingan.pabrlib.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {

    final Downloader downloader;
    final Downloader.OnDownloadListener listener;
    final String saveDir;
    final String fileName;

    DownloadCallback(Downloader downloader, Downloader.OnDownloadListener onDownloadListener, String saveDir, String fileName) {
        this.downloader = downloader;
        this.listener = onDownloadListener;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    /**
     * A transport-level failure produces no file and only a failure callback.
     */
    @Override public void onFailure(Call call, IOException e) {
        listener.onDownloadFailed();
    }

    @Override public void onResponse(Call call, Response response) {
        Log.d(Downloader.TAG,"response code: " +response.code());
        // A non-2xx status closes the body, reports failure and writes nothing.
        if (!response.isSuccessful()) {
            response.body().close();
            listener.onDownloadFailed();
            return;
        }
        byte[] buff = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            String dir = downloader.generateDir(saveDir);
            inputStream = response.body().byteStream();
            long length = response.body().contentLength();
            File file = new File(dir, fileName);
            fileOutputStream = new FileOutputStream(file);
            long frontLen = 0;
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
                frontLen += len;
                // The percentage is computed in float. With a content length of 4096, the first
                // 2048-byte read reports 50 and the second reports 100.
                listener.onDownloading((int)(1f * frontLen / length * 100));
            }
            fileOutputStream.flush();
            listener.onDownloadSuccess();
        } catch (Exception e) {
            listener.onDownloadFailed();
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fileOutputStream);
        }
    }
}
