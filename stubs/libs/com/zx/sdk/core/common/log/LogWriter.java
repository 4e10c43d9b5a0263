// Stand-in for the ZX device-id SDK's LogWriter (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes to logcat and, once {@link #enableFileLog()} and {@link #init()} have been called, appends
 * the same lines to a file under the app's files directory. Debug lines go to logcat only.
 */
public final class LogWriter {

    /** A file past this size is moved to "&lt;name&gt;.bak" and a new one begun. */
    private static final long MAX_FILE_SIZE = 512 * 1024;

    private final Context context;
    private String tag = "LogWriter";
    private String fileName = "log.txt";
    private String directory = "";
    private boolean fileLogEnabled;
    private File file;

    /**
     * @param context any context of the app; null leaves logging to logcat only
     */
    public LogWriter(Context context) {
        this.context = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @param directory folder under the app's files directory for the log file
     */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void enableFileLog() {
        this.fileLogEnabled = true;
    }

    /**
     * Creates the log folder. File logging stays off without a context or when the folder can't
     * be made.
     */
    public synchronized void init() {
        if (!fileLogEnabled || context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), directory);
        if (dir.isDirectory() || dir.mkdirs()) {
            file = new File(dir, fileName);
        }
    }

    public void log(String msg) {
        Log.i(tag, msg);
        write("I", msg, null);
    }

    public void log(String msg, Throwable e) {
        Log.e(tag, msg, e);
        write("E", msg, e);
    }

    public void log(Throwable e) {
        Log.e(tag, String.valueOf(e), e);
        write("E", null, e);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void debug(Throwable e) {
        Log.d(tag, String.valueOf(e), e);
    }

    private synchronized void write(String level, String msg, Throwable e) {
        if (file == null) {
            return;
        }
        if (file.length() > MAX_FILE_SIZE) {
            File old = new File(file.getPath() + ".bak");
            old.delete();
            file.renameTo(old);
        }
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(file, true));
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.println(time + " " + level + "/" + tag + ": " + (msg == null ? "" : msg));
            if (e != null) {
                e.printStackTrace(out);
            }
        } catch (IOException ex) {
            Log.w(tag, "log file not written", ex);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
