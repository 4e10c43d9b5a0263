/*
 * The launch screen, which decides where the app goes at start. initData shows the agreement
 * dialog if it has not been accepted and initializes SDKs once it is. Then it fetches the common
 * config, then the menu if the user is logged in, then handles any deep link in the launch intent,
 * and finally checks for an update before opening the main screen. Deep-link URLs on other hosts
 * are dropped. A link that arrives while MainActivity exists goes to the previous top activity and
 * this screen finishes; otherwise the link is stored under url_key. The update check either shows
 * a dialog or moves to the main screen after 100 ms.
 */
package com.fentevik.lggcb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.agreement.dialog.AgreementDialog;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.jpush.event.NotifyClickEvent;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.bean.UpgradeAppEvent;
import com.fentevik.lggcb.main.config.CommonRequestHelper;
import com.fentevik.lggcb.main.config.MainMenuBean;
import com.fentevik.lggcb.main.config.MainMenuResultBean;
import com.fentevik.lggcb.main.config.MenuConfigUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.upgradeapp.UpdateDialog;
import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.upgradeapp.request.AppGetVersionRequest;
import com.fentevik.lggcb.upgradeapp.sp.UpdateInfoUtil;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.PropertiesUtil;
import com.fentevik.lggcb.util.StringUtil;
import com.fentevik.lggcb.util.consts.Api;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {

    private ProgressBar progressBar;

    /**
     * Read once in initData and used at the end of handleIntentData: a brought-to-front launch may
     * end early only when this is false.
     */
    private boolean firstStart = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.start_activity_layout);
    }

    @Override
    protected void initData() {
        firstStart = AppUtil.isAppVerFirstStart();
        if (!MineMenuConsts.isAgreement()) {
            // SDKs are initialized only after the user accepts the agreement, and loading
            // continues from the same callback. On this path nothing moves on until the dialog's
            // listener fires.
            new AgreementDialog(mContext).setListener(() -> {
                AppThirdSdkHelper.initSdk(App.getInstance());
                checkLoginAndLoadMenu();
            }).show();
        } else {
            checkLoginAndLoadMenu();
        }
    }

    /**
     * overridePendingTransition(0, 0) turns off the switch animation, so the launch screen gives
     * way to the main screen without one.
     */
    private void goMainAndFinish() {
        IntentUtil.goMainActivity(mContext);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 延迟 100 ms 跳转首页
     */
    private void jumpToMainDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goMainAndFinish();
            }
        }, 100);
    }

    private void checkLoginAndLoadMenu() {
        // The menu loads once the common config is in: the main screen reads that config, and two calls
        // with an expired token at once would both try to renew it.
        new CommonRequestHelper().setListener(this::loadMenu).requestCommonConfig(true);
    }

    private void loadMenu() {
        if (UserInfoUtil.isLogin()) {
            // Whether the menu request fails or succeeds, startup continues with handleIntentData,
            // so a menu error never stops the launch.
            LoginManager.getMenuList(this, "", UserInfoUtil.getRoleIds(), null, UserInfoUtil.getSysRoleTypes(), new LoginManager.GetMenuListCallback() {
                @Override
                public void onFailed(String message) {
                    handleIntentData();
                }

                @Override
                public void onSuccess(List<MainMenuBean> mainMenuBeans) {
                    MainMenuResultBean mainMenuResultBean = new MainMenuResultBean();
                    mainMenuResultBean.setList(mainMenuBeans);
                    // The fetched list is wrapped in a result bean and stored as JSON, so the
                    // saved menu has the same shape as a full menu result.
                    MenuConfigUtil.savaMainMenu(FastJson.toJSONString(mainMenuResultBean));
                    handleIntentData();
                }
            });
        } else {
            // Users who are not logged in skip the menu request.
            handleIntentData();
        }
    }

    @Override
    protected void initImmersionBar() {
        if (isSupportImmerSionBar()) {
            mImmersionBar = ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true);
            mImmersionBar.init();
        }
    }


    @Override
    protected void initView() {
        progressBar = findViewById(R.id.welcome_image_show_pb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, marking that this start came through the launch screen.
        App.isStartAppFromStartActivity = true;
    }

    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            uri.getScheme();
            String url = uri.getQueryParameter("url");
            // Only a page on the app's own H5 or API host opens from a link; an address on another
            // host is ignored and the app starts as without one.
            String host = StringUtil.getDomainFromUrl(url);
            // The URL is kept only if it is empty or its domain matches the H5 domain or the API
            // base domain. For example, a URL on any third domain becomes null here and is then
            // handled like a link with no data.
            if (!Zutil.isEmpty(url) && !host.equals(StringUtil.getDomainFromUrl(PropertiesUtil.getH5Domain()))
                    && !host.equals(StringUtil.getDomainFromUrl(Api.BASE_URL))) {
                url = null;
            }
            LogPrintUtil.zhangshi("StartActivity, H5传入数据：" + uri.toString() + ": url: " + url);
            // Only links with this prefix are routed. Other URIs fall through to the update check
            // below.
            if (uri.toString().startsWith("xdl://dispatcher/start")) {
                if (!Zutil.isEmpty(url)) {
                    //是需要处理的
                    if (AppManager.getAppManager().existsActivity(MainActivity.class)) {
                        LogPrintUtil.zhangshi("StartActivity, H5数据传入：是需要处理的数据 进程存在");
                        //进程是否存在，如果存在直接传递，如果不存在先保存，在进入
                        if (AppManager.getAppManager().getPreTopActivity() != null) {
                            IntentUtil.goWebViewActivity(AppManager.getAppManager().getPreTopActivity(), url);
                        }
                        this.finish();
                        return;
                    } else {
                        LogPrintUtil.zhangshi("StartActivity, H5数据传入：是需要处理的数据 无进程");
                        // With no main screen yet, the URL is saved under url_key and startup
                        // continues to the update check.
                        AppPreference.put("url_key", url);
                    }
                } else {
                    //没有数据
                    if (AppManager.getAppManager().existsActivity(MainActivity.class)) {
                        LogPrintUtil.zhangshi("StartActivity, H5数据传入：没有数据 进程存在");
                        this.finish();
                        // A link with no usable URL while the app is running just finishes this
                        // screen and posts NotifyClickEvent to subscribers.
                        EventBus.getDefault().post(new NotifyClickEvent());
                        return;
                    }
                    LogPrintUtil.zhangshi("StartActivity, H5数据传入：没有数据 无进程");
                }
            }
        }
        if (firstStart) {
            checkAppUpdate();
        } else {
            //是否是桌面启动
            if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                LogPrintUtil.zhangshi("屏蔽启动页继续执行");
                //finish启动页
                finish();
                return;
            }
            checkAppUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(UpgradeAppEvent event) {
    }

    /**
     * Error and failure responses both move on to the main screen after 100 ms, so a failed check
     * never blocks startup.
     */
    private void checkAppUpdate() {
        NoHttpUtil.sendRequest(new AppGetVersionRequest(mContext, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                jumpToMainDelayed();
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                jumpToMainDelayed();
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                final AppGetVersionResultBean appGetVersionResultBean = (AppGetVersionResultBean) httpResult.getResult();
                // Flag "2" shows the dialog at most once per timeout window. The dialog reappears
                // when any stored value is missing, when the timeout, version or tips text has
                // changed, or when the window has run out.
                if ("2".equals(appGetVersionResultBean.getUpgradeFlag())) {
                    String timeout = appGetVersionResultBean.getTimeout();
                    String version = appGetVersionResultBean.getCurVersion();
                    String versionTips = appGetVersionResultBean.getUpgradeDesc();
                    String timeout_sp = UpdateInfoUtil.getTimeOut();
                    String cancelTime_sp = UpdateInfoUtil.getCancelTime();
                    String version_sp = UpdateInfoUtil.getVersion();
                    String versionTips_sp = UpdateInfoUtil.getVersionTips();
                    if (!TextUtils.isEmpty(cancelTime_sp) && !TextUtils.isEmpty(timeout_sp) && !TextUtils.isEmpty(version_sp) && !TextUtils.isEmpty(versionTips_sp)) {
                        if (timeout.equals(timeout_sp) && version.equals(version_sp) && versionTips.equals(versionTips_sp)) {
                            // Worked example: stored cancel time 1,000,000 ms and timeout "3600"
                            // give a window of 3,600,000 ms. Before 4,600,000 ms the dialog is
                            // skipped; after that the info is saved again and the dialog shows.
                            long cacheDiffTime = Long.parseLong(cancelTime_sp);
                            long diffTime = Long.parseLong(timeout_sp) * 1000;
                            long curTime = System.currentTimeMillis();
                            if (cacheDiffTime + diffTime > curTime) {
                                jumpToMainDelayed();
                            } else {
                                saveUpgradeInfo(timeout, version, versionTips, appGetVersionResultBean);
                            }
                        } else {
                            saveUpgradeInfo(timeout, version, versionTips, appGetVersionResultBean);
                        }
                    } else {
                        saveUpgradeInfo(timeout, version, versionTips, appGetVersionResultBean);
                    }
                } else if ("1".equals(appGetVersionResultBean.getUpgradeFlag())) {
                    // Flag "1" shows the dialog on every start, with nothing saved and no timeout
                    // check.
                    showUpdateDialog(appGetVersionResultBean);
                } else {
                    //无更新，直接跳转
                    jumpToMainDelayed();
                }
            }
        }));
    }


    /**
     * Stores the current timeout, version and tips with the current time in ms as the new window
     * start, then shows the dialog. This restarts the window checked by the flag-"2" branch.
     */
    private void saveUpgradeInfo(String timeout, String version, String versionTips, AppGetVersionResultBean appGetVersionResultBean) {
        UpdateInfoUtil.saveTimeOut(timeout);
        UpdateInfoUtil.saveVersion(version);
        UpdateInfoUtil.saveVersionTips(versionTips);
        String time = "" + System.currentTimeMillis();
        UpdateInfoUtil.saveCanleTime(time);
        showUpdateDialog(appGetVersionResultBean);
    }


    /**
     * Only cancelling the dialog moves on here; cancel opens the main screen at once, without the
     * 100 ms delay.
     */
    private void showUpdateDialog(AppGetVersionResultBean appGetVersionResultBean) {
        UpdateDialog updateDialog = new UpdateDialog(mContext, appGetVersionResultBean);
        updateDialog.setListener(new UpdateDialog.OnUpdateDialogClick() {
            @Override
            public void onCancel() {
                //跳转首页
                goMainAndFinish();
            }
        }).show();
    }
}
