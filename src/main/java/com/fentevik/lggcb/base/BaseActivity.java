/*
 * Base class for the app's screens. onCreate runs a fixed sequence: it sets the context fields,
 * injects ARouter fields and registers the screen with AppManager. It then styles the status bar
 * and calls the subclass hooks initContentView, initView and both initData overloads. The screen
 * also registers on EventBus, and onDestroy undoes this. Three EventBus handlers share the
 * isAdd/pushToast state. An upgrade event checks for a new app version while the screen is in
 * front. Show and close events add or hide a banner view on the window's decor view, which also
 * reacts to swipe-up and tap gestures. The class also manages a shared progress dialog, hides the
 * keyboard on pause and holds font scale at 1.0.
 */
package com.fentevik.lggcb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.umeng.analytics.MobclickAgent;
import com.fentevik.lggcb.internalmessage.CloseInternalMessageEvent;
import com.fentevik.lggcb.internalmessage.InternalMessageUtils;
import com.fentevik.lggcb.internalmessage.ShowInternalMessageEvent;
import com.fentevik.lggcb.main.bean.UpgradeAppEvent;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.upgradeapp.UpdateManager;
import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.upgradeapp.request.AppGetVersionRequest;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.CommonProgressDlg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True while the banner counts as attached to the decor view. It keeps showInternalMessage
     * from adding it twice, and swipe, tap and close events clear it.
     */
    private boolean isAdd = false;
    /**
     * Inflated once in createPushToastView and reused, being detached and re-added on each show.
     */
    private View pushToast;
    public Context mContext; //上下文
    protected FragmentActivity mActivity; //Fragment使用
    protected ImmersionBar mImmersionBar; //状态栏
    private UpdateManager updateManager;
    /**
     * True only between onResume and onPause; the upgrade handler ignores events while it is
     * false.
     */
    protected boolean isFont;

    protected boolean isSupportImmerSionBar() {
        return AppUtil.isSupportImmersionBar();
    }


    /**
     * Called in onCreate after the status bar setup and before initView, so the layout is set by
     * the time initView runs.
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Empty hook called just before the no-argument initData, with the state bundle from onCreate.
     */
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // onDestroy removes the activity from AppManager again, so finishActivity is reached from
        // both places for the same instance.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onCreate");
        mContext = this;
        mActivity = this;
        updateManager = UpdateManager.getInstance();
        // Injects ARouter fields before any subclass hook runs, so initContentView and later hooks
        // can use injected values.
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        initImmersionBar();
        initContentView(savedInstanceState);
        initView();
        // Registration comes after initView, so EventBus handlers that touch the window only run
        // once the layout exists; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initData(savedInstanceState);
        initData();
    }

    /**
     * Does nothing if mContext is still null, which leaves mDlg as it was.
     */
    protected void initPorgressDlg() {
        if(mContext != null) {
            mDlg = new CommonProgressDlg(mContext, "正在请求中…");
            mDlg.setCancelable(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onResume");
        isFont = true;
        try {
            MobclickAgent.onResume(this);
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A message that arrived while this screen was in the background is shown when the screen
        // resumes.
        if (InternalMessageUtils.getInstance().isShowing()) {
            showInternalMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onPause");
        hideKeyBoard();
        isFont = false;
        try {
            MobclickAgent.onPause(this);
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogPrintUtil.baseActivity(this.getClass().getSimpleName() + "：onDestroy");
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Stops if the activity is finishing, not in front, or an update dialog is already up.
     * Otherwise it requests the latest version and shows the dialog only when reCode is "0" and
     * upgradeFlag is not "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpgradeAppEvent event) {
        if (!isActivityRunning()) {
            return;
        }
        if (!isFont) {
            return;
        }
        if (updateManager.isShow()) {
            return;
        }
        NoHttpUtil.sendRequest(new AppGetVersionRequest(mContext, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (!httpResult.getReCode().equals("0")) {
                    return;
                }
                AppGetVersionResultBean resultBean = (AppGetVersionResultBean) httpResult.getResult();
                if (!"0".equals(resultBean.getUpgradeFlag())) {
                    //是否显示更新框
                    if (!updateManager.isShow()) {
                        updateManager.showUpdateDialog(mContext, resultBean);
                    }
                }
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }


    /**
     * Only the top activity reacts. An attached banner is removed first, so showInternalMessage
     * rebuilds it with the new title instead of returning early on isAdd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowInternalMessageEvent event) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return;
        }
        if (isAdd && pushToast != null) {
            FrameLayout layout = (FrameLayout) getWindow().getDecorView();
            layout.removeView(pushToast);
            isAdd = false;
        }
        showInternalMessage();
    }


    /**
     * Returns early when a subclass opts out or the banner is already attached. If the activity is
     * finishing, the view is prepared but not added and isAdd stays false.
     */
    protected void showInternalMessage() {
        if (!isShowInternalMessage()) {
            return;
        }
        if (isAdd) {
            return;
        }
        FrameLayout layout = (FrameLayout) getWindow().getDecorView();
        createPushToastView(layout);
        if (!isFinishing()) {
            // isAdd is set before addView, so it stays true even if addView throws and the
            // exception is only printed.
            isAdd = true;
            pushToast.setVisibility(View.VISIBLE);
            try {
                layout.addView(pushToast);//这里layout中第一个参数是子view
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses return false to keep the banner off their screen.
     */
    protected boolean isShowInternalMessage() {
        return true;
    }


    /**
     * The top activity animates the banner out; other activities just hide it. The view stays in
     * the decor view as GONE until createPushToastView detaches it on the next show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseInternalMessageEvent event) {
        if (!isAdd) {
            return;
        }
        isAdd = false;
        if (AppManager.getAppManager().isTopActivity(this)) {
            if (pushToast != null) {
                pushToast.setOnTouchListener(null);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_up_out);
                pushToast.setVisibility(View.GONE);
                pushToast.startAnimation(animation);
            }
        } else {
            if (pushToast != null) {
                pushToast.setVisibility(View.GONE);
            }
        }
    }

    private void createPushToastView(FrameLayout layout) {
        if (pushToast == null) {
            pushToast = View.inflate(mContext, R.layout.view_push_toast, null);
        } else {
            // Detaches the reused view, because addView fails on a view that still has a parent.
            layout.removeView(pushToast);
        }
        // With no data, the title keeps whatever text the view already had.
        if (InternalMessageUtils.getInstance().getData() != null) {
            ((TextView) pushToast.findViewById(com.fentevik.baseapp.R.id.tv_title)).setText(InternalMessageUtils.getInstance().getData().title);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of the status bar height places the banner just below the status bar.
        params.setMargins(0, ImmersionBar.getStatusBarHeight(BaseActivity.this), 0, 0);
        pushToast.setLayoutParams(params);
        minScaled = ViewConfiguration.get(this).getScaledTouchSlop();
        pushToast.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For example, with a slop of 8, down at y=100 and up at y=80 gives 20 > 8, which
                // counts as a swipe up and dismisses the banner. Up at y=97 gives |3| < 8, a tap.
                // Up at y=110 gives -10 and |10|, neither case, so nothing happens; a difference
                // of exactly 8 also does nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float y = event.getY();
                        if (touchDownY - y > minScaled) {
                            isAdd = false;
                            pushToast.setOnTouchListener(null);
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_up_out);
                            pushToast.setVisibility(View.GONE);
                            pushToast.startAnimation(animation);
                            InternalMessageUtils.getInstance().closeInternalMessage();
                        } else if (Math.abs(touchDownY - y) < minScaled) {
                            pushToastClick();
                            // Returns false only after a tap; every other event returns true and
                            // is consumed.
                            return false;
                        }
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Y of the last ACTION_DOWN in the banner's own coordinates, truncated to int.
     */
    private int touchDownY;


    /**
     * System touch slop in pixels, read each time the banner is built; it is the threshold between
     * a swipe, a tap and neither.
     */
    private int minScaled;


    /**
     * Hides the banner the same way a swipe does and closes the message, then passes the stored
     * bean to handlerClick.
     */
    private void pushToastClick() {
        isAdd = false;
        pushToast.setOnTouchListener(null);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_up_out);
        pushToast.setVisibility(View.GONE);
        pushToast.startAnimation(animation);
        InternalMessageUtils.getInstance().closeInternalMessage();
        InternalMessageUtils.getInstance().handlerClick(InternalMessageUtils.getInstance().getBean());
    }

    /**
     * 隐藏虚拟键盘
     */
    private boolean hideKeyBoard() {
        // Returns the result of hideSoftInputFromWindow, or false when nothing has focus or the
        // input service is missing.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return false;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources(); // 应用内字体大小不随系统字体设置变化
        // setToDefaults resets every field of the new Configuration, not just fontScale, and the
        // whole object is applied whenever the system scale differs from 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = new android.content.res.Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 初始化沉浸栏
     */
    protected void initImmersionBar() {
        // On API 23 and up, dark status bar icons go on the light bar color. Dark icons are not
        // supported on 21–22, so those versions use a dark bar with light icons. Below 21,
        // mImmersionBar stays null, which onDestroy checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {    //6.0以上
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .fullScreen(false)
                    .statusBarColor(R.color.xdl_status_bar_bg)
                    .statusBarDarkFont(true);
            mImmersionBar.init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    //5.0以上
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .fullScreen(false)
                    .statusBarColor(R.color.xdl_status_bar_dark_bg)
                    .statusBarDarkFont(false);
            mImmersionBar.init();
        }
    }


    /**
     * Shared progress dialog, created in initPorgressDlg and set to null after a dismiss.
     */
    protected CommonProgressDlg mDlg;

    public void dismissDlg() {
        if (mDlg != null) {
            // A dialog that is not showing, or belongs to a finishing activity, is kept rather
            // than cleared.
            if (mDlg.isShowing() && isActivityRunning()) {
                mDlg.dismiss();
                mDlg = null;
            }
        }
    }

    public void showDlg() {
        // A new dialog replaces mDlg unless one is already showing. mContext is only set in
        // onCreate, so call this after onCreate.
        if (mDlg == null || !mDlg.isShowing()) {
            initPorgressDlg();
        }
        // Shows only while the activity is not finishing, and never on top of a dialog that is
        // already visible.
        if (isActivityRunning()) {
            if (!mDlg.isShowing()) {
                mDlg.show();
            }
        }
    }

    /**
     * mContext is this activity from onCreate on, so this is true from onCreate until finish()
     * makes isFinishing true.
     */
    private boolean isActivityRunning() {
        if(mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                return true;
            }
        }
        return false;
    }

}
