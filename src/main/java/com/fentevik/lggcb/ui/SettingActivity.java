/*
 * Builds the account settings screen. Every row registers this activity as its click listener, so
 * one switch on the view id decides what each tap does: clear the cache, open a web page, open
 * privacy settings, check for a new version, log out, or revoke the agreement. The update dialog
 * and the logout confirmation dialog are kept in fields and reused on later taps. Each row gets an
 * analytics tag when the layout is built, and every click is reported after the switch.
 */
package com.fentevik.lggcb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.lxj.xpopup.XPopup;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.StartActivity;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.upgradeapp.UpdateDialog;
import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.upgradeapp.request.AppGetVersionRequest;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.ClearCacheMgr;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.util.zutil.popup.BottomListPopup;
import com.fentevik.lggcb.util.zutil.popup.IItemClick;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.views.SingleToast;

@Route(path = "/app/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only the first time a version check returns an upgrade. Later upgrade results are
     * passed into the same instance.
     */
    private UpdateDialog updateDialog;
    /**
     * Kept as a field because the delayed cache-clearing runnable has to re-enable it.
     */
    private TextView cacheTextView;
    /**
     * Built once in showConfirmDialog. Later calls only change its tip text.
     */
    private CommonDialog commonDialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_setting);
        findViewById(R.id.back_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("设置");

        cacheTextView = (TextView) findViewById(R.id.tv_cache);
        TextView about_us_tv =  findViewById(R.id.tv_about_us);
        TextView exit_btn =  findViewById(R.id.btn_exit);
        TextView yonghuxieyi =  findViewById(R.id.tv_yonghuxieyi);
        TextView tvyinsizhengce =  findViewById(R.id.tv_yinsizhengce);
        TextView tvzhuxiao =  findViewById(R.id.tv_zhuxiao);
        TextView tv_privacy_setting =  findViewById(R.id.tv_privacy_setting);
        TextView upgrade_tv =  findViewById(R.id.upgrade_tv);
        TextView edition_tv = findViewById(R.id.edition_tv);
        TextView tv_disanfang = findViewById(R.id.tv_disanfang);
        // edition_tv gets no listener, so it only displays the version.
        cacheTextView.setOnClickListener(this);
        about_us_tv.setOnClickListener(this);
        exit_btn.setOnClickListener(this);
        yonghuxieyi.setOnClickListener(this);
        tvyinsizhengce.setOnClickListener(this);
        tvzhuxiao.setOnClickListener(this);
        tv_privacy_setting.setOnClickListener(this);
        tv_disanfang.setOnClickListener(this);
        upgrade_tv.setOnClickListener(this);

        // For example, an app version of 3.2.0 shows as "当前版本v3.2.0".
        edition_tv.setText("当前版本v"+ App.getInstance().getAppVersion());
        // Every tag starts with the same page prefix that getAnalyseTagId returns, followed by a
        // per-button suffix.
        AnalyseHelper.setClickTag(tv_privacy_setting, "xdl_client_page267584_btn5720");
        AnalyseHelper.setClickTag(upgrade_tv, "xdl_client_page267584_btn5697");
        AnalyseHelper.setClickTag(cacheTextView, "xdl_client_page267584_btn5695");
        AnalyseHelper.setClickTag(yonghuxieyi, "xdl_client_page267584_btn5696");
        AnalyseHelper.setClickTag(tvyinsizhengce, "xdl_client_page267584_btn267587");
        AnalyseHelper.setClickTag(tv_disanfang, "xdl_client_page267584_btn267591");
        AnalyseHelper.setClickTag(about_us_tv, "xdl_client_page267584_btn267585");
        AnalyseHelper.setClickTag(tvzhuxiao, "xdl_client_page267584_btn267592");
        AnalyseHelper.setClickTag(exit_btn, "xdl_client_page267584_btn5717");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each case ends with break, so the trackViewOnClick call after the switch runs for every
        // click, including ids with no case.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_cache:
                LogPrintUtil.zhangshi("on click");
                MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.profile_clearMemory_click));
                // The row stays unclickable during the 600 ms delay, so repeated taps cannot queue
                // more runnables. The runnable makes it clickable again.
                cacheTextView.setClickable(false);
                SingleToast.getInstance().show("正在清理缓存...");
                // A Handler built without a Looper binds to the calling thread. Here that is the
                // UI thread, so the runnable can safely touch views.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogPrintUtil.zhangshi("on new Handler()");
                        SingleToast.getInstance().show("缓存已清理");
                        new ClearCacheMgr().cleanCache(null);
                        cacheTextView.setClickable(true);
                    }
                }, 600);
                break;

            case R.id.tv_about_us:
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getByNewContinentUrl());
                break;

            case R.id.btn_exit:
                MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.profile_logout_click));
                // Logging out does not happen here. It only runs if the user confirms in the
                // dialog.
                showConfirmDialog("确认退出当前账号？");
                break;

            case R.id.tv_yonghuxieyi:
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getUserAgreementUrl());
                break;

            case R.id.tv_yinsizhengce:
                // The privacy policy row opens a bottom menu instead of opening the page directly.
                showAgreementDialog();
                break;

            case R.id.tv_zhuxiao:
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getCancelAccountUrl());
                break;

            case R.id.tv_privacy_setting:
                // This row starts a native screen; the other link rows open web pages through
                // IntentUtil.
                Intent intent = new Intent(mContext,PrivacySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.upgrade_tv:
                checkUpgrade();
                break;

            case R.id.tv_disanfang:
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getThreeShareUrl());

                break;
            default:
                break;
        }
        // Reports the click to analytics after the action has been dispatched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.zhangshi("onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogPrintUtil.zhangshi("onDestroy");
    }


    @Override
    protected void onStop() {
        super.onStop();
        LogPrintUtil.zhangshi("onStop");
    }

    /**
     * 退出到登录界面
     */
    private void exitToLogin() {
        // Clears the local login state first, then opens the login screen.
        UserInfoUtil.onLoginOut();
        IntentUtil.goLogin(mContext);
    }

    /**
     * 检查升级
     */
    private void checkUpgrade() {
        // Failure and error both show a centred toast. Failure shows the server's message and
        // error shows a generic network message. On success, only an upgrade flag of exactly "0"
        // means the app is current. Any other value, including null, leads to the update dialog.
        AppGetVersionRequest getVersionRequest = new AppGetVersionRequest(mContext, new SimpleApiListener() {
            @Override
            public void onFailed(HttpResult response) {
                Util.toastCenter(response.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onSuccess(HttpResult response) {
                AppGetVersionResultBean data = (AppGetVersionResultBean) response.getResult();
                if ("0".equals(data.getUpgradeFlag())) {
                    Util.toastCenter("已经是最新版本");
                } else {
                    // The dialog is created once and then reused. The new result is set on it
                    // before it is shown again.
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog(mContext, data);
                    }else {
                        updateDialog.setResultBean(data);
                    }
                    updateDialog.show();
                }

            }
        });
        // The request carries this page's id as its resource id. The reply comes back through the
        // listener above.
        NoHttpUtil.sendRequest(getVersionRequest.setResourceId(getAnalyseTagId()));
    }

    private void showAgreementDialog(){
        // A bottom list with three items. "取消" matches neither branch in itemClick, so choosing it
        // does nothing there.
        new XPopup.Builder(mActivity)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .asCustom(new BottomListPopup(mActivity, new String[]{"查看协议", "撤销同意协议", "取消"},
                        new IItemClick() {
                            @Override
                            public void itemClick(String content) {
                                if ("查看协议".equals(content)) {
                                    IntentUtil.goWebViewActivity(SettingActivity.this.mContext, H5UrlHelper.getPrivateAgreementUrl());
                                    AnalyseHelper.buildClickPoint("查看隐私协议【按钮】", "klb_app_page3046_btn3080");
                                } else if ("撤销同意协议".equals(content)) {
                                    // Revocation clears the stored agreement and sends a logout
                                    // for the user id, read before onLoginOut is called. It then
                                    // restarts at StartActivity.
                                    MineMenuConsts.clearAgreement();
                                    LoginManager.logout(UserInfoUtil.getUserId(), getAnalyseTagId());
                                    UserInfoUtil.onLoginOut();
                                    Intent intent = new Intent(SettingActivity.this.mContext, StartActivity.class);
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // the user cannot return to this screen from StartActivity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    SettingActivity.this.mContext.startActivity(intent);
                                    AnalyseHelper.buildClickPoint("撤销同意协议【按钮】", "klb_app_page3046_btn3081");
                                }
                            }

                            @Override
                            public void onDisminss() {

                            }
                        })

                ).show();
    }

    /**
     * Sends the logout request for the current user, then clears local state and goes to login.
     */
    private void logoutUser() {
        LoginManager.logout(UserInfoUtil.getUserId(), getAnalyseTagId());
        exitToLogin();
    }

    private void showConfirmDialog(String tip) {
        // Only the first call builds and configures the dialog. Later calls skip this block.
        if (null == commonDialog) {
            commonDialog = new CommonDialog(mContext,
                    new CommonDialog.SimpleDialogListener() {
                        @Override
                        public void onConfirmBtnClick(boolean isChecked) {
                            AnalyseHelper.buildClickPoint("安全退出_确定【按钮】", "xdl_client_page267584_btn5719");
                            logoutUser();
                        }

                        @Override
                        public void onCancelLeftBtnClick(boolean isChecked) {
                            AnalyseHelper.buildClickPoint("安全退出_取消【按钮】", "xdl_client_page267584_btn5718");
                        }
                    }
            )
                    .setTitle("提示")
                    .setTip(tip)
                    .setIsCancelBtnShow(true)
                    .setCloseImgShow(0)
                    .setCancleBtn("取消")
                    .setConfirmBtn("确认");
        }
        // The tip is set again on every call, because a reused dialog would otherwise keep the tip
        // from its first build.
        commonDialog.setTip(tip);
        // Records a dialog exposure, keyed by the tip text, each time the dialog is shown.
        AnalyseHelper.buildDialogPoint(tip);
        commonDialog.show();

    }

    /**
     * This page id is used both on the version request and in the logout calls.
     */
    public String getAnalyseTagId() {
        return "xdl_client_page267584";
    }
}
