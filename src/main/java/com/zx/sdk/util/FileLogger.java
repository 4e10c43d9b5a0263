/*
 * Wraps one LogWriter, created on first use, behind static methods that send info, error and debug
 * messages to it. Each method catches any Throwable and only prints its stack trace, so logging
 * never throws into the caller.
 */
package com.zx.sdk.util;

import com.zx.sdk.core.common.log.LogWriter;
import com.zx.sdk.core.config.SdkConfig;

public final class FileLogger {

    /**
     * The holder creates the instance only when a static method first touches it, so
     * SdkConfig.context must already be set by then.
     */
    public static final class SingletonHolder {
        private static final FileLogger instance;

        static {
            instance = new FileLogger();
        }

        public static FileLogger getInstance() {
            return instance;
        }
    }

    public final LogWriter logger;

    /**
     * Sets the tag, file name, file output and directory first, and calls init last, after every
     * setting is in place.
     */
    private FileLogger() {
        this.logger = new LogWriter(SdkConfig.context);
        this.logger.setTag("zx_tag");
        this.logger.setFileName("zx.fileLog");
        this.logger.enableFileLog();
        this.logger.setDirectory("zx");
        this.logger.init();
    }

    public static void info(final String log) {
        try {
            SingletonHolder.getInstance().logger.log(log);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void logErrorWithMessage(final String message, final Throwable e) {
        try {
            SingletonHolder.getInstance().logger.log(message, e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void logError(final Throwable e) {
        try {
            SingletonHolder.getInstance().logger.log(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void logDebug(final String log) {
        try {
            SingletonHolder.getInstance().logger.debug(log);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void logDebugError(final Throwable e) {
        try {
            SingletonHolder.getInstance().logger.debug(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
