package com.fentevik.lggcb.login.presenter;

import android.text.TextUtils;

import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.Shareds;

/**
 * The signed-in user's session. The login result (token, user id, phone, roles, account class) is
 * kept as JSON in AppPreference under Shareds.UserInfo.LOGIN_RES_INFO_JSON, with an in-memory copy
 * so the frequent getToken() calls do not parse it again. String getters give "" when nothing is
 * stored, never null.
 */
public class UserInfoUtil {

    private static LoginResultBean loginResultBean;
    /**
     * True once the stored JSON has been read (or replaced), so an empty store is not re-read on
     * every call.
     */
    private static boolean loaded;

    /**
     * The stored login result, or null when no user is signed in.
     */
    public static synchronized LoginResultBean getLoginAuthRes() {
        if (!loaded) {
            String json = AppPreference.getString(Shareds.UserInfo.LOGIN_RES_INFO_JSON);
            try {
                loginResultBean = FastJson.parseObject(json, LoginResultBean.class);
            } catch (Exception e) {
                // A damaged entry counts as signed out.
                loginResultBean = null;
            }
            loaded = true;
        }
        return loginResultBean;
    }

    /**
     * Stores the whole login result; the login flow calls this once it has the user's data. Null
     * removes it, as onLoginOut does.
     */
    public static synchronized void saveLoginAuthRes(LoginResultBean bean) {
        loginResultBean = bean;
        loaded = true;
        if (bean == null) {
            AppPreference.remove(Shareds.UserInfo.LOGIN_RES_INFO_JSON);
        } else {
            AppPreference.put(Shareds.UserInfo.LOGIN_RES_INFO_JSON, FastJson.toJSONString(bean));
        }
    }

    /**
     * Keeps the result of a login answer that carries a token, with the number the user logged in with
     * where the answer names none.
     */
    public static void saveLoginAnswer(LoginResultBean bean, String mobile) {
        if (bean != null && !TextUtils.isEmpty(bean.getToken())) {
            if (TextUtils.isEmpty(bean.getMobileNo())) {
                bean.setMobileNo(mobile);
            }
            saveLoginAuthRes(bean);
        }
    }

    /**
     * Replaces the token (a refreshed one, or the first one of a login whose user data follows).
     * The rest of the stored result is kept.
     */
    public static synchronized void saveLoginToken(String token) {
        LoginResultBean bean = getLoginAuthRes();
        if (bean == null) {
            bean = new LoginResultBean();
        }
        bean.setToken(token);
        saveLoginAuthRes(bean);
    }

    /**
     * Keeps a new avatar URL with the signed-in user. Ignored when nobody is signed in.
     */
    public static synchronized void saveHeadImg(String headImg) {
        LoginResultBean bean = getLoginAuthRes();
        if (bean == null) {
            return;
        }
        bean.setHeadImg(headImg);
        saveLoginAuthRes(bean);
    }

    /**
     * Ends the session: drops the login result and the per-user menu and common config (the other
     * Shareds.UserInfo entries), and the H5 pages' non-permanent data.
     */
    public static synchronized void onLoginOut() {
        saveLoginAuthRes(null);
        AppPreference.put(Shareds.UserInfo.MAIN_MENU_CONFIG, "");
        AppPreference.put(Shareds.UserInfo.COMMON_CONFIG, "");
        AppPreference.clearFile(AppPreference.PREFERENCE_H5_DATA_FILE_NAME);
    }

    /**
     * Signed in means a token is stored. A guest (no-account) session has none.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getToken());
    }

    public static String getUserId() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getUserId());
    }

    public static String getDecodeUserId() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getDecodeUserId());
    }

    /**
     * The login name is the user's mobile number.
     */
    public static String getLoginName() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getMobileNo());
    }

    /**
     * Role ids, comma separated.
     */
    public static String getRoleIds() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getRoleIds());
    }

    /**
     * System role types (1 platform, 2 shipper, 3 carrier; one user may hold several).
     */
    public static String getSysRoleTypes() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getSysRoleTypes());
    }

    public static String getHeadImg() {
        LoginResultBean bean = getLoginAuthRes();
        return bean == null ? "" : orEmpty(bean.getHeadImg());
    }

    /**
     * Enterprise account: classify is CLASSIFY_QIYE.
     */
    public static boolean isQiye() {
        LoginResultBean bean = getLoginAuthRes();
        return bean != null && LoginResultBean.CLASSIFY_QIYE.equals(bean.getClassify());
    }

    /**
     * City-transport account: classify is CLASSIFY_CHENGYUN.
     */
    public static boolean isChengyun() {
        LoginResultBean bean = getLoginAuthRes();
        return bean != null && LoginResultBean.CLASSIFY_CHENGYUN.equals(bean.getClassify());
    }

    /**
     * Bulk-goods (big customer) account of either kind.
     */
    public static boolean isBigzAccount() {
        return isBigzZiyouAccount() || isBigzWaixieAccount();
    }

    /**
     * Free bulk-goods account: category is BIGZ_ZIYOU.
     */
    public static boolean isBigzZiyouAccount() {
        LoginResultBean bean = getLoginAuthRes();
        return bean != null && LoginResultBean.BIGZ_ZIYOU.equals(bean.getCategory());
    }

    /**
     * Outsourced bulk-goods account: category is BIGZ_WAIXIE.
     */
    public static boolean isBigzWaixieAccount() {
        LoginResultBean bean = getLoginAuthRes();
        return bean != null && LoginResultBean.BIGZ_WAIXIE.equals(bean.getCategory());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
