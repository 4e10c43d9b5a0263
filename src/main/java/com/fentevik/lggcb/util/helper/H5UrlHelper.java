/*
 * Resolves the web page addresses the app opens, letting a server-supplied list override built-in
 * defaults. A JSON string saved through saveH5UrlInfo under one preference key is parsed into a
 * key-to-URL map by getH5UrlInfo on every lookup. Each public getter passes its own key and
 * default address to getUrlOrDefault. No parsed result is cached, so a new save takes effect on
 * the next getter call.
 */
package com.fentevik.lggcb.util.helper;

import android.text.TextUtils;

import com.fentevik.lggcb.main.bean.CommonUrlResponse;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;

import java.util.HashMap;
import java.util.Map;

public class H5UrlHelper {

    /**
     * Returns null when nothing is stored, when parsing throws (caught and printed), or when the
     * parsed list is null or empty; otherwise each item's key maps to its value, and if two items
     * share a key the later one wins.
     */
    public static Map<String, String> getH5UrlInfo() {
        String jsonString = AppPreference.getString("url_info_json_key");
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            CommonUrlResponse response = FastJson.parseObject(jsonString, CommonUrlResponse.class);
            if (response != null && response.list != null && !response.list.isEmpty()) {
                Map<String, String> temp = new HashMap<>();
                for (CommonUrlResponse.UrlItem item : response.list) {
                    temp.put(item.key, item.value);
                }

                return temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stores the raw string without checking it; a malformed value only shows up when getH5UrlInfo
     * fails to parse it and returns null.
     */
    public static void saveH5UrlInfo(String infoStr) {
        AppPreference.put("url_info_json_key", infoStr);
    }

    /**
     * A missing map, an empty key, an absent entry and an empty stored value all yield defaultUrl,
     * so a server entry with an empty value cannot blank out a page.
     */
    private static String getUrlOrDefault(String key, String defaultUrl) {
        Map<String, String> h5UrlInfoTemp = getH5UrlInfo();
        String cancelAccountUrl = null;
        if (h5UrlInfoTemp != null && !TextUtils.isEmpty(key)) {
            cancelAccountUrl = h5UrlInfoTemp.get(key);
        }
        if (TextUtils.isEmpty(cancelAccountUrl)) {
            return defaultUrl;
        }
        return cancelAccountUrl;
    }

    public static String getMsgUrl() {
        String defaultUrl = "https://app.example/v-we-newland-h5/index.html#/MyNotice?&HIDENAVBAR";
        return getUrlOrDefault("msgUrl", defaultUrl);
    }

    public static String getMyMsgUrl() {
        String defaultUrl = "https://app.example/v-we-newland-h5/index.html#/MyInfo?&HIDENAVBAR";
        return getUrlOrDefault("myMsgUrl", defaultUrl);
    }

    /**
     * @return 关于我们
     */
    public static String getByNewContinentUrl() {
        String defaultUrl = "https://app.example/v-we-newland-h5/index.html#/AboutUs?&HIDENAVBAR";
        return getUrlOrDefault("byNewContinentUrl", defaultUrl);
    }

    /**
     * @return 注销账户
     */
    public static String getCancelAccountUrl() {
        String defaultUrl = "https://app.example/v-we-newland-h5/index.html#/AccountCancel?&HIDENAVBAR";
        return getUrlOrDefault("cancelAccountUrl", defaultUrl);
    }

    /**
     * @return 用户协议
     */
    public static String getUserAgreementUrl() {
        String defaultUrl = "https://cdn.example/fecdn/normalization/klbPrivacyPolicy/klb_user_agreement.html";
        return getUrlOrDefault("userAgreementUrl", defaultUrl);
    }

    /**
     * @return 隐私协议
     */
    public static String getPrivateAgreementUrl() {
        String defaultUrl = "https://cdn.example/fecdn/normalization/privacy.html?page=klbPrivacyPolicy/klb_privacy_policy";
        return getUrlOrDefault("privateAgreementUrl", defaultUrl);
    }

    public static String getThreeShareUrl() {
        String defaultUrl = "https://cdn.example/fecdn/normalization/klbPrivacyPolicy/data_share_policy.html";
        return getUrlOrDefault("threeShareUrl", defaultUrl);
    }
}
