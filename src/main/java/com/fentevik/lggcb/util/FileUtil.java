package com.fentevik.lggcb.util;

import android.os.Environment;

import com.fentevik.lggcb.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具：图片下载目录、清空目录、写本地日志
 */
public class FileUtil {

    /** 图片下载目录 (app-specific Pictures folder), ends with a separator */
    public static final String IMAGE_LOCATION = imageLocation();

    private static final String LOG_DIR = "log";
    private static final String LOG_FILE = "crash_log.txt";

    private static String imageLocation() {
        File dir = null;
        App app = App.getInstance();
        if (app != null) {
            dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Deletes everything inside dir (sub-folders included) and keeps dir itself. True when all of
     * it went, or when dir does not exist.
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean allDeleted = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    allDeleted &= deleteFilesInDir(file);
                }
                allDeleted &= file.delete();
            }
        }
        return allDeleted;
    }

    /**
     * Appends the text and a line break to log/crash_log.txt in the app's files folder.
     */
    public static void writeTxtToFile(String content) {
        App app = App.getInstance();
        if (app == null) {
            return;
        }
        File base = app.getExternalFilesDir(null);
        if (base == null) {
            base = app.getFilesDir();
        }
        File dir = new File(base, LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            LogPrintUtil.log("writeTxtToFile: cannot create " + dir.getAbsolutePath());
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, LOG_FILE), true), StandardCharsets.UTF_8);
            writer.write(String.valueOf(content));
            writer.write("\n");
        } catch (IOException e) {
            LogPrintUtil.log("writeTxtToFile: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
