package com.zenvovex.crash.logcat;

import android.os.Process;

import com.zenvovex.crash.log.CrashLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Saves this process's logcat output to crash_logcat.txt in the temporary directory (the app's
 * cache directory on a device), so the lines before a crash can be read afterwards. The file is
 * started afresh whenever it grows past MAX_FILE_BYTES.
 */
public class LogcatManager {

    private static final String TAG = LogcatManager.class.getName();

    private static final String FILE_NAME = "crash_logcat.txt";

    private static final long MAX_FILE_BYTES = 1024 * 1024;

    private static boolean started;

    /**
     * Starts the reader thread once per process; later calls do nothing.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLogcat();
            }
        }, "com.zenvovex.crash.logcat.LogcatManager");
        thread.setDaemon(true);
        thread.start();
    }

    private static void readLogcat() {
        java.lang.Process logcat = null;
        Writer writer = null;
        try {
            logcat = new ProcessBuilder("logcat", "-v", "time", "--pid=" + Process.myPid())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            File file = new File(System.getProperty("java.io.tmpdir"), FILE_NAME);
            writer = new OutputStreamWriter(new FileOutputStream(file, file.length() < MAX_FILE_BYTES), "UTF-8");
            long written = file.length();
            String line;
            while ((line = reader.readLine()) != null) {
                if (written > MAX_FILE_BYTES) {
                    writer.close();
                    writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
                    written = 0;
                }
                writer.write(line);
                writer.write('\n');
                writer.flush();
                written += line.length() + 1;
            }
        } catch (Exception e) {
            // No logcat binary (or no permission to start it): nothing is saved.
            CrashLog.info(TAG, "logcat 日志采集失败", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
            if (logcat != null) {
                logcat.destroy();
            }
        }
    }
}
