/*
 * Records how long web pages take to load as a begin/end pair of custom KV events under one
 * string-resource event id. Each event gets a Properties with a "url" value made from the
 * shortened URL plus "_" and the load time. splitUrl drops the query part and keeps only the tail
 * of the path, and both calls forward to MTAUtil.
 */
package com.fentevik.lggcb.mta;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.StringUtil;

import java.util.Properties;

/**
 * h5Activity的mta打点util
 */

public class H5MTAUtil {

    /**
     * Subtracted from MAX_PARAM_KEY_LEN (60), so at most 46 trailing path characters are kept.
     */
    private static final int pathLengthLimit = 14;

    private static Properties buildUrlProperties(String url) {
        Properties properties = new Properties();
        properties.setProperty("url", url);
        return properties;
    }

    /**
     * 去掉url的参数部分，并只保留路径末尾的若干字符
     */
    private static String splitUrl(String orgUrl) {
        if (StringUtil.isEmpty(orgUrl)) {
            return "";
        }
        String targetUrl = orgUrl;
        try {
            String[] temp = orgUrl.split("[?]");
            if (temp != null && temp.length >= 1) {
                targetUrl = temp[0];
                if (!StringUtil.isEmpty(targetUrl) && (targetUrl.length() > (MTAConstant.MAX_PARAM_KEY_LEN - pathLengthLimit))) {
                    // For a 60-char path this keeps characters 14 to 59, the last 46.
                    targetUrl = targetUrl.substring(targetUrl.length() - (MTAConstant.MAX_PARAM_KEY_LEN - pathLengthLimit), targetUrl.length());
                }
            }
            LogPrintUtil.thduan("splitUrl targetUrl: " + targetUrl + ", orgUrl: " + orgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetUrl;

    }

    public static void h5LoadTimeBegin(String orgUrl, long loadTime) {
        if (StringUtil.isEmpty(orgUrl)) {
            return;
        }
        try {
            // The value looks like "page.html_1200"; an empty URL records nothing.
            MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.mta_id_web_load_time_length), buildUrlProperties(splitUrl(orgUrl) + "_" + loadTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void h5LoadTimeEnd(String orgUrl, String orgTitle, long loadTime) {
        // End also needs a non-empty title, so an end may be skipped even when its begin was
        // recorded.
        if (!StringUtil.isEmpty(orgUrl) && !StringUtil.isEmpty(orgTitle)) {
            try {
                MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.mta_id_web_load_time_length), buildUrlProperties(splitUrl(orgUrl) + "_" + loadTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
