/*
 * Reads a channel code and name from the installed APK and keeps them in a lazily created
 * singleton. Parsing finds the first zip entry named META-INF/channel_... and splits the rest of
 * that name on underscores. It falls back to DEFAULT_CHANNEL when nothing matches or too few parts
 * remain.
 */
package com.fentevik.lggcb.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取并缓存当前APK的渠道名
 */
public class ChannelCache {

    private static ChannelCache instance;

    private static final String DEFAULT_CHANNEL = "WTYT_Official";

    private String channelCode;
    private String channelName;

    /**
     * Only the first call builds the instance and parses the APK; later calls return that instance
     * whatever context they pass.
     */
    public static ChannelCache init(Context context) {
        if (instance == null)
            instance = new ChannelCache(context);
        return instance;
    }

    private ChannelCache(Context context) {
        parseFile(context);
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void parseFile(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryName = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String eName = ((ZipEntry) entries.nextElement()).getName();
                if (eName.startsWith("META-INF/channel_")) {
                    entryName = eName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // For example, "META-INF/channel_12_abc" is cut after "META-INF/channel_" to give code 12
        // and name abc. An empty entryName or "META-INF/channel_12" leaves fewer than two parts
        // and takes the default.
        String result[] = entryName.split("_");
        if (result == null || result.length < 2) {
            result = DEFAULT_CHANNEL.split("_");
        } else {
            result = entryName.substring(result[0].length() + 1).split("_");
            if (result.length < 2) {
                result = DEFAULT_CHANNEL.split("_");
            }
        }
        channelCode = result[0];
        channelName = result[1];
        LogPrintUtil.thduan("umeng 渠道： " + channelName);
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
