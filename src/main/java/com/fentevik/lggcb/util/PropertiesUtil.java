/*
 * Reads configuration values from the bundled raw properties resource lggcb_online and reports the
 * build environment. readPropertiesValue and getH5Domain both go through loadRawProperty. That
 * method opens, parses and closes the resource on every call, so nothing is cached and
 * App.getInstance() must already be set.
 */
package com.fentevik.lggcb.util;

import android.content.res.Resources;

import com.jalbetro.newland.R;
import com.zenvovex.crash.environment.Environment;
import com.fentevik.lggcb.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    /**
     * Returns defaultVal when the key is absent and null when loading fails; the finally block
     * closes the stream on both paths.
     */
    private static String loadRawProperty(int rawFileResId, String key, String defaultVal) {
        Resources resources = App.getInstance().getResources();
        InputStream inputStream = resources.openRawResource(rawFileResId);
        Properties properties = new Properties();
        try {
            properties.load(inputStream);
            return properties.getProperty(key, defaultVal);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Environment getEnvironment() {
        // Always the production environment, whatever the properties resource holds.
        return Environment.PRO;
    }

    public interface IPropertiesKeys {
        String API_DOMAIN_KEY = "api_domain";
        String H5_DOMAIN_KEY = "h5_domain";
        String H5_AGREEMENT_URL = "agreement_h5_domain";
        String POST_IMG_URL_KEY = "post_img_url";
        /**
         * cdn的域名
         */
        String CDN_H5_BASE = "h5_static_resources_domain";
    }

    public static String getH5Domain() {
        return readPropertiesValue(PropertiesUtil.IPropertiesKeys.H5_DOMAIN_KEY);
    }

    public static String readPropertiesValue(String key) {
        // A missing key yields an empty string, while a read failure still yields null.
        return loadRawProperty(R.raw.lggcb_online, key, "");
    }


}
