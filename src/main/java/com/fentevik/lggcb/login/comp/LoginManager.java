package com.fentevik.lggcb.login.comp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.login.comp.bean.CompGetOrgListResponse;
import com.fentevik.lggcb.login.comp.bean.CompLoginResponse;
import com.fentevik.lggcb.login.comp.bean.GetEleInfoListResponse;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.OrgListResultBean;
import com.fentevik.lggcb.main.config.CommonRequestHelper;
import com.fentevik.lggcb.main.config.MainMenuBean;
import com.fentevik.lggcb.main.config.MainMenuResultBean;
import com.fentevik.lggcb.main.config.MenuConfigUtil;
import com.fentevik.lggcb.minefragment.bean.GetBalanceBean;
import com.fentevik.lggcb.minefragment.request.GetBalanceRequest;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关登录流程：校验手机号、发送验证码、验证码登录、企业列表、选择企业（登录配置）、菜单、用户信息、退出登录。
 * Each step sends the gateway request beside it; callbacks arrive on the main thread. A failure passes
 * the server's message, or "" when there was no usable answer (callers then show the network text).
 */
public class LoginManager {

    private LoginManager() {
    }

    /**
     * 校验手机号 (sid 19050)
     */
    public static void verifyPhoneNumber(String resourceId, String mobileNo, final VerifyMobileNoCallback callback) {
        send(new CompVerifyMobileNoRequest(mobileNo, new Listener<CompGetOrgListResponse>(callback) {
            @Override
            public void onSuccess(HttpResult<CompGetOrgListResponse> result) {
                callback.onSuccess();
            }
        }), resourceId);
    }

    /**
     * 获取短信验证码 (sid 19041)
     */
    public static void getVerifyCode(String resourceId, String mobileNo, final GetMobileNoVerifyCodeCallback callback) {
        send(new CompGetMobileNoVerifyCodeRequest(mobileNo, new Listener<CompGetOrgListResponse>(callback) {
            @Override
            public void onSuccess(HttpResult<CompGetOrgListResponse> result) {
                callback.onSuccess();
            }
        }), resourceId);
    }

    /**
     * 验证码登录 (sid 19051)；成功时会话已由 {@link CompLoginRequest} 保存。
     */
    public static void login(String resourceId, final String mobileNo, String verifyCode, final LoginResultCallback callback) {
        send(new CompLoginRequest(mobileNo, verifyCode, new SimpleApiListener<CompLoginResponse>() {
            @Override
            public void onSuccess(HttpResult<CompLoginResponse> result) {
                CompLoginResponse res = result.getResult();
                if (res == null || TextUtils.isEmpty(res.token)) {
                    callback.loginFailed(TextUtils.isEmpty(res == null ? null : res.loginStateDesc)
                            ? result.getReInfo() : res.loginStateDesc);
                    return;
                }
                LoginInfo info = new LoginInfo();
                info.token = res.token;
                info.mobileNo = mobileNo;
                if (res.tokenValue != null) {
                    info.userId = res.tokenValue.userId;
                    info.realName = res.tokenValue.realName;
                }
                callback.loginSuccess(info);
            }

            @Override
            public void onFailed(HttpResult result) {
                callback.loginFailed(result.getReInfo());
            }

            @Override
            public void onError(Exception exception) {
                callback.loginFailed("");
            }
        }), resourceId);
    }

    /**
     * 获取用户所属企业/项目列表 (sid 19052)
     */
    public static void getOrgList(String resourceId, String userId, final GetOrgListCallback callback) {
        send(new GetOrgListRequest(userId, new Listener<CompGetOrgListResponse>(callback) {
            @Override
            public void onSuccess(HttpResult<CompGetOrgListResponse> result) {
                CompGetOrgListResponse res = result.getResult();
                callback.onSuccess(res == null || res.orgInfoList == null
                        ? new ArrayList<OrgListResultBean.OrgBean>() : res.orgInfoList);
            }
        }), resourceId);
    }

    /**
     * 选择企业后的登录配置: binds the token to the chosen org on the server (sid 19053), reads the user's
     * record with it (sid 5329405: that org's roles, account type, names), keeps it as the session with
     * the token and the org, loads that org's menu (sid 19083) into the menu cache and the common config
     * (CommonRequestHelper), then reports success and opens MainActivity afresh (CLEAR_TOP), closing the
     * calling screen.
     */
    public static void loginConfig(final Context context, final String resourceId, final String userId, final String token,
                                   final String orgId, final LoginConfigCallback callback) {
        send(new CompLoginConfigRequest(userId, token, orgId, new Listener<CompLoginResponse>(callback) {
            @Override
            public void onSuccess(HttpResult<CompLoginResponse> result) {
                CompLoginResponse res = result.getResult();
                String orgToken = res == null || TextUtils.isEmpty(res.token) ? token : res.token;
                loadOrgSession(context, resourceId, userId, orgToken, orgId, callback);
            }
        }), resourceId);
    }

    private static void loadOrgSession(final Context context, String resourceId, final String userId, final String token,
                                       final String orgId, final LoginConfigCallback callback) {
        send(new GetBalanceRequest(token, new Listener<GetBalanceBean>(callback) {
            @Override
            public void onSuccess(HttpResult<GetBalanceBean> result) {
                GetBalanceBean user = result.getResult();
                if (user == null) {
                    callback.onFailed(result.getReInfo());
                    return;
                }
                user.setToken(token);
                if (TextUtils.isEmpty(user.getUserId())) {
                    user.setUserId(userId);
                }
                user.setOrgId(orgId);
                UserInfoUtil.saveLoginAuthRes(user);

                getMenuList(context, orgId, user.getRoleIds(), token, user.getSysRoleTypes(), new GetMenuListCallback() {
                    @Override
                    public void onSuccess(List<MainMenuBean> mainMenuBeans) {
                        MainMenuResultBean menu = new MainMenuResultBean();
                        menu.setList(mainMenuBeans);
                        MenuConfigUtil.savaMainMenu(FastJson.toJSONString(menu));
                        // The session's common config is in before the main screen reads it.
                        new CommonRequestHelper().setListener(() -> {
                            callback.onSuccess();
                            // CLEAR_TOP makes a new MainActivity read the new menu; the calling screen goes
                            // (a MainActivity caller is being replaced anyway).
                            ARouter.getInstance().build("/app/MainActivity")
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }).requestCommonConfig(true);
                    }

                    @Override
                    public void onFailed(String message) {
                        callback.onFailed(message);
                    }
                });
            }
        }), resourceId);
    }

    /**
     * 获取首页菜单 (sid 19083)，把入口列表转成 tab。Without a token the session's token goes along, read
     * when the call is sent (so a resend after a token refresh carries the new one); the server can tell
     * the roles by it when none are given.
     *
     * @param orgId        the project the menu is for
     * @param roleIds      role ids, comma separated
     * @param token        login token, or null for the stored one
     * @param sysRoleTypes the user's system role types
     */
    public static void getMenuList(Context context, String orgId, String roleIds, String token, String sysRoleTypes,
                                   final GetMenuListCallback callback) {
        LogPrintUtil.userInfo("getMenuList: org " + orgId + ", roles " + roleIds + ", sysRoleTypes " + sysRoleTypes);
        Listener<GetEleInfoListResponse> listener = new Listener<GetEleInfoListResponse>(callback) {
            @Override
            public void onSuccess(HttpResult<GetEleInfoListResponse> result) {
                GetEleInfoListResponse res = result.getResult();
                callback.onSuccess(toMenuBeans(res == null ? null : res.eleList));
            }
        };
        if (!TextUtils.isEmpty(token)) {
            NoHttpUtil.sendRequest(new GetEleInfoListRequest(sysRoleTypes, orgId, roleIds, token, listener));
            return;
        }
        NoHttpUtil.sendRequest(new GetEleInfoListRequest(sysRoleTypes, orgId, roleIds, listener) {
            @Override
            protected void setSendParams(JSONObject jo) throws JSONException {
                this.token = UserInfoUtil.getToken();
                super.setSendParams(jo);
            }
        });
    }

    /**
     * 刷新用户信息 (sid 5329405) and keep it as the session, when that token is still the session's.
     */
    public static void getUserInfoAndSave(String resourceId, final String roleIds, final String userId, final String token,
                                          final String sysRoleTypes, final GetUserInfoCallback callback) {
        send(new GetBalanceRequest(token, new Listener<GetBalanceBean>(callback) {
            @Override
            public void onSuccess(HttpResult<GetBalanceBean> result) {
                GetBalanceBean user = result.getResult();
                if (user == null) {
                    callback.onFailed(result.getReInfo());
                    return;
                }
                if (TextUtils.isEmpty(user.getToken())) {
                    user.setToken(token);
                }
                if (TextUtils.isEmpty(user.getUserId())) {
                    user.setUserId(userId);
                }
                if (TextUtils.isEmpty(user.getRoleIds())) {
                    user.setRoleIds(roleIds);
                }
                if (TextUtils.isEmpty(user.getSysRoleTypes())) {
                    user.setSysRoleTypes(sysRoleTypes);
                }
                // A logout or another login while the call ran: the answer is not this session's.
                if (!TextUtils.isEmpty(token) && token.equals(UserInfoUtil.getToken())) {
                    UserInfoUtil.saveLoginAuthRes(user);
                }
                callback.onSuccess(user);
            }
        }), resourceId);
    }

    /**
     * 退出登录 (sid 19065): tells the server, then ends the local session (the body is built when sent).
     */
    public static void logout(String userId, String resourceId) {
        send(new CompLogoutRequest(userId, new SimpleApiListener<CompGetOrgListResponse>() {
            @Override
            public void onSuccess(HttpResult<CompGetOrgListResponse> result) {
                LogPrintUtil.userInfo("logout: done");
            }

            @Override
            public void onFailed(HttpResult result) {
                LogPrintUtil.userInfo("logout: " + result.getReInfo());
            }

            @Override
            public void onError(Exception exception) {
                LogPrintUtil.userInfo("logout: " + exception);
            }
        }), resourceId);
        UserInfoUtil.onLoginOut();
    }

    /**
     * Entries to tabs: code, name, link, and the colours and icons of the entry's style when it has them.
     */
    private static List<MainMenuBean> toMenuBeans(List<GetEleInfoListResponse.EleInfoItem> items) {
        List<MainMenuBean> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (GetEleInfoListResponse.EleInfoItem item : items) {
            if (item == null) {
                continue;
            }
            MainMenuBean bean = new MainMenuBean();
            bean.setMenuCode(item.eleCode);
            bean.setMenuName(item.eleName == null ? "" : item.eleName);
            bean.setLinkAddress(item.eleUrl);
            bean.setSelectIcon(item.eleLogoUrl);
            GetEleInfoListResponse.ELeAppStyle style = item.getELeAppStyle();
            if (style != null) {
                bean.setSelectedImageUrl(style.selectedImage);
                bean.setUnSelectImageUrl(style.unSelectImage);
                // Colours keep their defaults when absent: PngBitmapBean parses them.
                if (!TextUtils.isEmpty(style.selectedTxtColor)) {
                    bean.setSelectTxtColor(style.selectedTxtColor);
                }
                if (!TextUtils.isEmpty(style.unSelectedTxtColor)) {
                    bean.setUnselectTxtColor(style.unSelectedTxtColor);
                }
            } else {
                bean.setSelectedImageUrl(item.eleLogoUrl);
                bean.setUnSelectImageUrl(item.eleLogoUrl);
            }
            list.add(bean);
        }
        return list;
    }

    private static void send(AbsRequest<?> request, String resourceId) {
        if (!TextUtils.isEmpty(resourceId)) {
            request.setResourceId(resourceId);
        }
        NoHttpUtil.sendRequest(request);
    }

    /**
     * Hands failures and errors to a callback's onFailed; subclasses handle success.
     */
    private abstract static class Listener<T> extends SimpleApiListener<T> {
        private final FailedCallback failed;

        Listener(FailedCallback failed) {
            this.failed = failed;
        }

        @Override
        public void onFailed(HttpResult result) {
            failed.onFailed(result.getReInfo());
        }

        @Override
        public void onError(Exception exception) {
            failed.onFailed("");
        }
    }

    /**
     * The failure half that the callbacks share.
     */
    public interface FailedCallback {
        void onFailed(String message);
    }

    /**
     * 登录成功后的用户信息
     */
    public static class LoginInfo {
        public String userId;
        public String token;
        public String realName;
        public String mobileNo;
    }

    public interface VerifyMobileNoCallback extends FailedCallback {
        void onSuccess();
    }

    public interface GetMobileNoVerifyCodeCallback extends FailedCallback {
        void onSuccess();
    }

    public interface LoginResultCallback {
        void loginSuccess(LoginInfo info);

        void loginFailed(String info);
    }

    public interface GetOrgListCallback extends FailedCallback {
        void onSuccess(List<OrgListResultBean.OrgBean> orgBeans);
    }

    public interface LoginConfigCallback extends FailedCallback {
        void onSuccess();
    }

    public interface GetMenuListCallback extends FailedCallback {
        void onSuccess(List<MainMenuBean> mainMenuBeans);
    }

    public interface GetUserInfoCallback extends FailedCallback {
        void onSuccess(GetBalanceBean resultBean);
    }
}
