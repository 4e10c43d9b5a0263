/*
 * Holds the base URL for API calls and the URL for file uploads, both chosen by init from an
 * EnvConfig value. host and the two flags are shared static state, read through static getters.
 * Until init runs they point at production. Path constants such as INIT are appended to the host
 * by getHostURL.
 */
package com.pingan.pabrlib.http;

import com.pingan.pabrlib.env.EnvConfig;
import com.pingan.pabrlib.util.Log;

public class HttpUrls {
    private static final String PRD = "https://files.example/vprc_bisp_portal/rest/openapi";

    private static final String STG1 = "https://files-stg.example/vprc_bisp_portal/rest/openapi";
    private static final String STG2 = "https://files-stg.example:2443/vprc_bisp_portal/rest/openapi";
    private static final String STG3 = "https://files-stg.example:3443/vprc_bisp_portal/rest/openapi";

    /**
     * Production is the default, so calls made before init go to PRD.
     */
    private static String host = PRD;

    public static final String GET_INFO = "/getInfo";
    public static final String REPORT_INFO = "/reportInfo";
    public static final String REPORT_LOG_INFO = "/reportLogInfo";
    public static final String INIT = "/init";
    public static final String START_PA_PHONE = "/startPaPhone";

    public static final String UPLOAD_FACEIMG = "/uploadFaceImage4";

    private static final String UPLOAD_URL_STG = "https://files-stg.example/brcp/secfile/sec_wefiles_udmp_upload.do";

    private static final String UPLOAD_URL = "https://files.example/brcp/secfile/sec_wefiles_udmp_upload.do";
    private static boolean isPrdEnv = true;
    private static boolean isNoneEnv = false;

    public static String getHostUrl() {
        return host;
    }

    /**
     * Depends only on isPrdEnv. Every non-production setting, none included, gets the staging
     * upload URL.
     */
    public static final String getUploadUrl() {
        if (isPrdEnv) {
            return UPLOAD_URL;
        }
        return UPLOAD_URL_STG;
    }

    public static void init(EnvConfig config) {
        switch (config) {
            case prd:
                isPrdEnv = true;
                isNoneEnv = false;
                host = PRD;
                break;
            // none uses the STG1 host, like stg1, but it is the only case that makes isNoneEnv
            // return true.
            case none:
                isPrdEnv = false;
                isNoneEnv = true;
                host = STG1;
                break;
            case stg1:
                isPrdEnv = false;
                isNoneEnv = false;
                host = STG1;
                break;
            case stg2:
                isPrdEnv = false;
                isNoneEnv = false;
                host = STG2;
                break;
            case stg3:
                isPrdEnv = false;
                isNoneEnv = false;
                host = STG3;
                break;
            // Any other value leaves host and both flags as they were, and the current URLs are
            // still logged.
            default:
        }
        Log.d(TAG, "url : %s, uploadUrl: %s", getHostUrl(), getUploadUrl());
    }

    /**
     * For example, after init with stg2, getHostURL(INIT) returns the STG2 host followed by /init.
     */
    public static String getHostURL(String path){
        return getHostUrl()+ path;
    }

    public static boolean isNoneEnv(){
        return isNoneEnv;
    }

    private static final String TAG = "PabrURL";
}
