/*
 * The main screen builds a bottom tab bar from the first-level menu list that MenuConfigUtil
 * returns. loadMenus gives each menu a Bundle and picks a fragment class for it, and initView
 * turns each menu into a tab tagged with its menu code. Tab changes can come from touches, sticky
 * EventBus events, new intents and link URIs with a menuCode parameter; most of them go through
 * switchToTab after a delay. menuList, pngBeans, currentTabIndex and defaultMenuCode are shared by
 * tab creation, icon refresh and the float view. onResume sends the user to LoginActivity when
 * login is required but missing.
 */
package com.fentevik.lggcb.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.agreement.dialog.AgreementDialog;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.jpush.JpushInfoUtil;
import com.fentevik.lggcb.jpush.bean.ExtraBean;
import com.fentevik.lggcb.jpush.bean.YhqJ004Bean;
import com.fentevik.lggcb.jpush.event.MainTabManagerDeskEvent;
import com.fentevik.lggcb.jpush.event.NotifyClickEvent;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.event.UserExitEvent;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.main.bean.FloatAcEventBean;
import com.fentevik.lggcb.main.bean.HotStartEventBean;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.main.config.MainMenuBean;
import com.fentevik.lggcb.main.config.MenuConfigUtil;
import com.fentevik.lggcb.main.config.PngBitmapBean;
import com.fentevik.lggcb.main.dialog.FloatAcView;
import com.fentevik.lggcb.main.event.MineCenterRedBubbleEvent;
import com.fentevik.lggcb.main.fragment.MineFragment;
import com.fentevik.lggcb.main.request.GetActivityAdRequest;
import com.fentevik.lggcb.main.request.HotLoginRequest;
import com.fentevik.lggcb.manager.dialog.ComMsgDlgManager;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.request.event.TaskDialogNotiEvent;
import com.fentevik.lggcb.share.WXFileShareUtil;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NotificationHelper;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.ClipBoardUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import androidx.fragment.app.FragmentTabHost;
import com.fentevik.lggcb.views.HybCommonDialog;
import com.fentevik.lggcb.webview.ability.Cache;
import com.fentevik.lggcb.webview.js.event.MenuClickBackH5Event;
import com.fentevik.lggcb.webview.js.event.RefreshOwnerServiceEvent;
import com.fentevik.lggcb.yunli.fragment.YunliWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面Activity，底部为一级菜单Tab
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity {

    /**
     * 底部切换栏
     */
    private FragmentTabHost tabHost;
    /**
     * Created lazily in initView and used by createTabView to inflate each tab item.
     */
    private LayoutInflater inflater;
    /**
     * 缓存接口返回的所有一级菜单
     */
    private List<MainMenuBean> menuList;
    /**
     * 当前显示的fragment下标
     */
    private int currentTabIndex;
    /**
     * 接口返回的默认显示的菜单code
     */
    private String defaultMenuCode = "";
    /**
     * 接口返回的默认菜单code对应的Fragment下标
     */
    private int defaultTabIndex;

    /**
     * Filled in loadMenus with one entry per non-null menu, and read by tab position in
     * createTabView and refreshTabIcons.
     */
    private List<PngBitmapBean> pngBeans = new ArrayList<>();
    /**
     * Starts at 0, so the first back press always shows the exit hint: any current time minus 0 is
     * over 2000 ms.
     */
    private long lastBackPressTime = 0;

    /**
     * Shown only while the current tab's code equals defaultMenuCode, as decided in
     * updateFloatViewVisibility.
     */
    private FloatAcView floatAcView;

    /**
     * 是否需要检查登录态
     */
    private boolean needLogin = true;
    private View lineView;

    /**
     * 启动主页面
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 创建TabItem的点击监听
     *
     * @return
     */
    private View.OnTouchListener createTabTouchListener() {
        // Returning true consumes ACTION_DOWN, so the tab does not switch. That happens for a
        // repeat touch within 300 ms and for the YK_000 menu. Returning false lets the tab widget
        // handle the touch normally.
        View.OnTouchListener lis = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Util.isFastDoubleClick(300)) {
                        return true;
                    }

                    // Hides the red bubble that the MineCenterRedBubbleEvent handler makes
                    // visible. INVISIBLE keeps the bubble's layout space.
                    if (v.findViewById(R.id.main_tab_notice).getVisibility() == View.VISIBLE) {
                        v.findViewById(R.id.main_tab_notice).setVisibility(View.INVISIBLE);
                    }

                    // The tag is the tab position set in initView. If the cast fails it stays 0,
                    // so the first menu's code is used.
                    int tag = 0;
                    try {
                        tag = (int) v.getTag();
                    } catch (Exception e) {
                        LogPrintUtil.zhangshi("首页tag转型错误");
                    }
                    // Guards against a tag outside the list before reading the menu code and name.
                    if (menuList != null && tag < menuList.size()) {
                        String tabMenuCode = menuList.get(tag).getMenuCode();
                        String menuName = menuList.get(tag).getMenuName();
                        if (!TextUtils.isEmpty(tabMenuCode)) {
                            AnalyseHelper.buildClickPoint(menuName, tabMenuCode);
                        }
                        // For YK_000 no tab switch happens. A login prompt without a cancel button
                        // is shown instead, and confirming clears the stored user info and opens
                        // LoginActivity.
                        if ("YK_000".equals(tabMenuCode)) {
                            CommonDialog dialog = new CommonDialog(mContext, "提示",
                                    "请您登录示例应用，体验更多功能~",
                                    new CommonDialog.SimpleDialogListener() {
                                        @Override
                                        public void onConfirmBtnClick(boolean isCheck) {
                                            UserInfoUtil.onLoginOut(); // 清除用户信息
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            MainActivity.this.startActivity(intent);
                                        }
                                    });
                            dialog.setConfirmBtn("确定").setIsCancelBtnShow(false).show();
                            return true;
                        } else {
                            // The second argument is true only when the touched tab is not the
                            // current one. For example, currentTabIndex 1 and tag 2 give true,
                            // while tapping tab 1 again gives false.
                            MenuClickBackH5Event event1 = new MenuClickBackH5Event(tabMenuCode, currentTabIndex != tag);
                            EventBus.getDefault().post(event1);
                        }

                    }

                    LogPrintUtil.zhangshi("curr    :" + currentTabIndex + ",  tag:  " + v.getTag());
                    LogPrintUtil.zhangshi("mTabhost.getCurrentTabTag()    :" + tabHost.getCurrentTabTag());
                }

                // Lets the tab widget go on to process the touch and perform the actual switch.
                return false;
            }
        };
        return lis;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Pan mode moves the window instead of resizing it when the soft keyboard opens, so the
        // tab bar does not get squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_activity);
    }

    @Override
    protected void initImmersionBar() {
        // 设置主页状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(true);
            mImmersionBar.init();
        } else {
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false);
            mImmersionBar.init();
        }
    }

    @Override
    protected void initView() {

        floatAcView = findViewById(R.id.float_view);
        lineView = findViewById(R.id.view_line);
        // Must run before the loop below, which reads menuList and pngBeans.
        loadMenus();

        if (inflater == null) {
            inflater = LayoutInflater.from(MainActivity.this);
        }
        // Sets up the host only once, binding fragments to R.id.fragment_container through the
        // support fragment manager.
        if (tabHost == null) {
            tabHost = findViewById(android.R.id.tabhost);
            tabHost.setup(this, getSupportFragmentManager(), R.id.fragment_container);
        }

        // Each tab's tag is its menu code. getCurrentTabTag therefore returns a menu code, which
        // updateFloatViewVisibility compares with defaultMenuCode, and FragmentTabHost uses the
        // same tag as the fragment tag looked up in refreshTabFragment.
        for (int i = 0; i < menuList.size(); i++) {
            TabHost.TabSpec indicator = tabHost.newTabSpec(menuList.get(i).getMenuCode())
                    .setIndicator(createTabView(i));
            tabHost.addTab(indicator, menuList.get(i).getaClass(), menuList.get(i).getBundle());
            tabHost.setTag(i);
            // Each tab child gets its own touch listener, and the position stored as its tag is
            // what the listener reads back.
            tabHost.getTabWidget().getChildAt(i).setOnTouchListener(createTabTouchListener());
            tabHost.getTabWidget().getChildAt(i).setTag(i);
        }
        // On every change, currentTabIndex is synced with the host first, so refreshTabIcons
        // highlights the right tab before the float view and analytics are updated.
        tabHost.setOnTabChangedListener(tabId -> {
            LogPrintUtil.zhangshi("tabId: " + tabId);
            currentTabIndex = tabHost.getCurrentTab();
            refreshTabIcons();
            updateFloatViewVisibility(tabId);
            SensorsDataAutoTrackHelper.trackTabHost(tabId);
        });

        // TabHost does not call the change listener when the index is already current, for example
        // when the default is tab 0. That is why the icons are refreshed explicitly on the next
        // line.
        tabHost.setCurrentTab(defaultTabIndex);
        refreshTabIcons();

        // 展示隐私协议
        if (UserInfoUtil.isLogin() && CommonConfigUtil.getPrivacyBean() != null) {
            AgreementDialog agreementDialog = new AgreementDialog(mContext, CommonConfigUtil.getPrivacyBean());
            agreementDialog.setListener(() -> {});
            agreementDialog.show();
        }
    }

    @Override
    protected void initData() {
        // 活动弹框
        if (UserInfoUtil.isLogin()) {
            // The activity ad request is sent only for logged-in users. Its null argument is
            // passed straight to GetActivityAdRequest.
            NoHttpUtil.sendRequest(new GetActivityAdRequest(mContext, null));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so that share and auth flows it started receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Clearing the support fragments key before super.onCreate stops FragmentManager from
        // restoring old tab fragments. The tabs are rebuilt from the menu list instead.
        if (savedInstanceState != null) {
            try {
                savedInstanceState.putParcelable("android:support:fragments", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // Defaults to true. A caller that passes false stops onResume from redirecting to
            // login.
            needLogin = getIntent().getBooleanExtra("needLogin", true);
        }

        WXFileShareUtil.deleteWxShareFileCache();
        // 处理从H5的跳转
        handleH5Data();
        //处理从工厂呼叫消息带入参数
        handleFactoryData();
        // 引导用户开启系统通知
        showNotificationPermissionDialog();
        // 清空webview缓存
        Cache.Companion.get().removeAll();

        // 判断是否从Link启动的
        handleIntentTab(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sticky, so a change posted before this activity registered is still delivered. A non-null
     * active value first triggers RefreshOwnerServiceEvent, and then the tab switch is scheduled.
     */
    @Deprecated
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final NotifyChangeTabEvent changeTab) {

        LogPrintUtil.zhangshi("切换一级菜单：" + changeTab.getMenuCode());
        if (changeTab != null) {
            if (changeTab.getActive() != null) {
                RefreshOwnerServiceEvent event = new RefreshOwnerServiceEvent(changeTab.getActive());
                EventBus.getDefault().post(event);
            }

            switchToTab(changeTab);
        }
    }

    /**
     * 热启动事件：检查剪贴板、显示通用消息弹框并重新获取登录后的数据
     *
     * @param msg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHotStartEvent(HotStartEventBean msg) {
        LogPrintUtil.zhangshi("onHotStartEvent ClipBoardUtil");
        // Logged-out users skip the clipboard check, the message dialog and the hot login request.
        if(!UserInfoUtil.isLogin()) return;
        // After 600 ms the clipboard is read on the decor view's queue. The result is only logged,
        // including whether it contains Chinese characters.
        new Handler().postDelayed(() -> {
            getWindow().getDecorView().post(() -> {
                LogPrintUtil.zhangshi("MainActivity ClipBoardUtil:gettext():" + ClipBoardUtil.getText());
                if(Zutil.isContainChinese(ClipBoardUtil.getText())){
                    LogPrintUtil.zhangshi("MainActivity ClipBoardUtil:gettext():包含汉字");
                }
            });

        },600);

        // When JpushInfoUtil holds a common message, the dialog is shown after 500 ms on whichever
        // activity is on top, not necessarily this one.
        if (!Zutil.isEmpty(JpushInfoUtil.getCommonMsg())) {
            new Handler().postDelayed(() -> {
                //找出最上层的activity
                Activity activity = AppManager.getAppManager().getTopActivity();
                if (activity != null) {
                    //显示通用消息提示弹框
                    ComMsgDlgManager.getInstance().showDialog(activity);
                }
            }, 500);
        }

        // 热启动——重新获取登录后的数据
        new Handler().postDelayed(() -> {
            // Login is checked again here because it may have changed during the 1000 ms delay.
            if (UserInfoUtil.isLogin()) {
                HotLoginRequest hotLoginRequest = new HotLoginRequest(mContext, false, null);
                NoHttpUtil.sendRequest(hotLoginRequest);
            }
        }, 1000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring repeat count 0 ignores auto-repeats from a held key. For example, a press at
        // 10000 ms shows the hint and stores the time; a press at 11500 ms is 1500 ms later, which
        // is within 2000, so the task moves to the back. A press at 13000 ms instead would show
        // the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {// 如果两次按下的时间间隔大于2秒，则不退出
                Util.ShowShorttoast(mContext, "再按一次退出应用");// 显示提示
                lastBackPressTime = currentTime;
            } else {
                // Moves the whole task to the background instead of finishing, so this activity
                // stays alive.
                this.moveTaskToBack(true);
            }

            // Consumes the back key in both branches, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换到管理桌面对应的Tab
     *
     * @param msg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onManagerDeskBubble(MainTabManagerDeskEvent msg) {
        // After 200 ms, switches to the ZH_004 menu. Because the event is sticky, it can arrive
        // before the tabs exist, which the count check covers.
        new Handler().postDelayed(() -> {
            // This waits 200 ms and only switches when the tab count equals the menu count.
            if(tabHost != null && menuList != null && tabHost.getTabWidget().getTabCount() == menuList.size()){
                int index = MenuConfigUtil.getIndexByMenuCode("ZH_004", menuList);
                tabHost.setCurrentTab(index);
            }
        }, 200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A serializable changeTab extra switches tabs only once tabHost exists. After that, any
        // link data in the same intent is handled as well.
        if(intent != null && intent.getSerializableExtra("changeTab")!=null){
            NotifyChangeTabEvent changeTab = (NotifyChangeTabEvent) intent.getSerializableExtra("changeTab");
            if(changeTab!=null && tabHost != null){
                switchToTab(changeTab);
            }
        }

        // 处理Link指定TAB跳转
        handleIntentTab(intent);
    }

    /**
     * 点击通知后将应用移到前台
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNitceCLickEvent(NotifyClickEvent msg) {
        AppUtil.moveAppToFront(getTaskId()); // 应用进入前台
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogPrintUtil.baseActivity("isStartAppFromStartActivity: "+Boolean.toString(App.isStartAppFromStartActivity));

        // Runs on every resume, so a logout while away is caught. The redirect passes canShowYk
        // and finishes this activity.
        if(needLogin && !UserInfoUtil.isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("canShowYk", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 任务弹框：接收EventBus 事件通知
     *
     * @param msg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTaskDialogNotiEvent(final TaskDialogNotiEvent msg) {
        // Logged-out users are ignored; for others the event is only logged.
        if(!UserInfoUtil.isLogin()) return;
        LogPrintUtil.zhangshi("TaskDialog：接收到事件");
    }

    /**
     * 用户退出登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExitEvent(UserExitEvent event) {
        // 退出登录了，该页面也应该销毁
        finish();
    }

    /**
     * 创建底部Tab的视图
     *
     * @param position
     * @return
     */
    private View createTabView(int position) {
        // Every item is inflated with selected-state text color and icon. refreshTabIcons later
        // corrects the tabs that are not selected.
        View v = null;
        v = inflater.inflate(R.layout.main_tab_item_view_base64, null);
        ImageView icon_iv = v.findViewById(R.id.main_tab_img);
        TextView menuText = v.findViewById(R.id.main_tab_txt);

        // The position has to match the same index in pngBeans.
        PngBitmapBean tabItem = pngBeans.get(position);

        menuText.setText(tabItem.getMenuTxt());
        menuText.setTextColor(tabItem.getSelectTxtColor());
        GlideUtil.load(this, icon_iv, tabItem.getSelectedUrl(), -1);
        return v;
    }

    /**
     *  加载一级菜单,主要加载图标文本信息,以及对应的class值
     */
    private void loadMenus() {
        // defaultMenuCode is matched against each menu code below to find the default and starting
        // tab.
        menuList = MenuConfigUtil.getMenuList();
        defaultMenuCode = MenuConfigUtil.getDefaulMenuCode();
        // A missing or empty list becomes an empty list, which gives a tab bar with no tabs.
        if (Zutil.isEmpty(menuList)) {
            // 如果获取失败，缺少一级菜单有关的信息，使用空列表
            menuList = new ArrayList<>();
        }

        for (int i = 0; i < menuList.size(); i++) {
            MainMenuBean oneMenu = menuList.get(i);
            // Null menus are skipped, so they get no icon entry, no Bundle and no fragment class.
            if (oneMenu == null) {
                continue;
            }

            // 记录默认tab下标
            if (defaultMenuCode.equals(oneMenu.getMenuCode())) {
                // If several menus share the default code, the last one wins.
                currentTabIndex = i;
                defaultTabIndex = i;
            }

            // 一级菜单对应的icon，文本信息
            pngBeans.add(new PngBitmapBean(oneMenu));

            // 构建一级菜单的Bundle
            Bundle bundle = new Bundle();
            bundle.putString("menuCode", oneMenu.getMenuCode());
            // sus and url are put in the Bundle only when present, so fragments may find them
            // missing.
            if(oneMenu.getSus()!=null){
                bundle.putSerializable("sus",oneMenu.getSus());
            }
            if (!Zutil.isEmpty(oneMenu.getLinkAddress())) {
                bundle.putString("url", oneMenu.getLinkAddress());
            }
            oneMenu.setBundle(bundle);
            if("lgApp://ele/mine".equals(oneMenu.getLinkAddress())){
                oneMenu.setaClass(MineFragment.class);
            }else {
                oneMenu.setaClass(YunliWebFragment.class);

            }
        }
    }

    /**
     * 刷新菜单icon,利用屏幕正在显示的 tab 刷新
     */
    private void refreshTabIcons() {
        boolean isSelect = false;
        // The selected tab gets its selected icon and color and every other tab gets the
        // unselected ones, all by matching position in pngBeans.
        int tabCount = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < tabCount; i++) {
            isSelect = currentTabIndex == i;
            ImageView tabImage =  tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.main_tab_img);
            TextView tabName = tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.main_tab_txt);
            if (isSelect) {
                GlideUtil.load(this, tabImage, pngBeans.get(i).getSelectedUrl(),-1);
                tabName.setText(pngBeans.get(i).getMenuTxt());
                tabName.setTextColor(pngBeans.get(i).getSelectTxtColor());
            } else {
                GlideUtil.load(this, tabImage, pngBeans.get(i).getUnselectUrl(),-1);
                tabName.setText(pngBeans.get(i).getMenuTxt());
                tabName.setTextColor(pngBeans.get(i).getUnselectTxtColor());
            }
        }
    }

    private void handleH5Data() {
        // A one-shot value: it is cleared before the web page opens, so a later onCreate does not
        // open it again.
        String url = AppPreference.getString("url_key");
        if (!Zutil.isEmpty(url)) {
            LogPrintUtil.zhangshi("MainActivity, H5数据传入：是需要处理的数据: " + url);
            AppPreference.put("url_key", "");
            IntentUtil.goWebViewActivity(mContext, url);
        } else {
            LogPrintUtil.zhangshi("MainActivity, 没有H5数据传入");
        }
    }


    private void handleFactoryData(){
        // Cleared right away whatever it holds, so data that fails to parse is dropped, not
        // retried.
        String factoryString= AppPreference.getString("factory_key");
        AppPreference.put("factory_key","");
        if (!Zutil.isEmpty(factoryString)) {
            ExtraBean extraBean=FastJson.parseObject(factoryString,ExtraBean.class);
            // Only push type "5" is handled. Its pushContent is parsed again as a YhqJ004Bean, and
            // the URL it carries is decoded.
            if(extraBean!=null && "5".equals(extraBean.getType())){
                String pushContent = extraBean.getPushContent();
                if (!Zutil.isEmpty(pushContent)) {
                    YhqJ004Bean bean= FastJson.parseObject(pushContent,YhqJ004Bean.class);
                    if (bean != null) {
                        String url=Zutil.urlDecode(bean.getEncodeUrl20201220());
                        if(!Zutil.isEmpty(url)){
                            // Appends noticeType with "&" to the decoded URL before opening it in
                            // the web view.
                            IntentUtil.goWebViewActivity(mContext,url+"&noticeType="+bean.getNoticeType());
                        }
                    }
                }
            }
        }
    }

    private void showNotificationPermissionDialog(){
        //判断是否开启通知消息权限弹窗
        if(!NotificationHelper.isNotificationEnabled()
                && !AppPreference.getBoolean("notify_tip_dlg_not_show_anymore_key")){
            LogPrintUtil.yangshirong("通知栏权限未打开");
            HybCommonDialog dialog=new HybCommonDialog(mContext, "\"" + getString(R.string.klb_app_name) + "\"想给您发送通知","\"通知\"可能包括提醒、声音和图标标记。这些可在\"设置\"中配置。",
                    new HybCommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean isCheck) {
                    NotificationHelper.openNotifySetting(mContext);
                }

                        @Override
                        public void onDialogDismiss(boolean isCheck) {
                            AppPreference.put("notify_tip_dlg_not_show_anymore_key", isCheck);
                        }
                    });

            dialog.setConfirmBtn("去设置")
                    .setCancleBtn("取消")
                    .setCheckLayoutVisible()
                    .show();
        }
    }

    /**
     * 更新悬浮按钮是否可见，仅在默认菜单页显示
     */
    private void updateFloatViewVisibility(String tabTag) {
        // Waits 50 ms before checking. A null tabTag falls back to the current tab's tag, as
        // happens when FloatAcEventBean passes null.
        new Handler().postDelayed(() -> {
            if (tabHost == null || menuList == null || floatAcView == null) {
                return;
            }
            String currentTabTag = tabTag == null ? tabHost.getCurrentTabTag() : tabTag;
            if (defaultMenuCode.equals(currentTabTag)) {
                floatAcView.setVisible(true);
            } else {
                floatAcView.setVisible(false);
            }
        }, 50);
    }

     /**---------------------------以下是气泡弹框---------------------------*/
     /**
     * 通知我的页面显示红气泡
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineCenterRedBubbleEvent msg) {
        LogPrintUtil.zhangshi("个人中心 显示红");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabHost != null && menuList != null) {
                    // Looks up the menu with code "000", then shows its tab's red bubble after 600
                    // ms.
                    int index = MenuConfigUtil.getIndexByMenuCode("000", menuList);
                    // The bubble is shown only when the found index is below the tab count.
                    if (index < tabHost.getTabWidget().getTabCount()) {
                        View mainTabNotice = tabHost.getTabWidget().getChildAt(index).findViewById(R.id.main_tab_notice);
                        mainTabNotice.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 600);
    }

    //请求强制切换菜单之后的数据
    private void switchToTab(NotifyChangeTabEvent changeTab) {
        // Waits 200 ms, then resolves the menu code to a position. It switches only when that
        // position is below the menu count.
        new Handler().postDelayed(() -> {
            int index = MenuConfigUtil.getIndexByMenuCode(changeTab.getMenuCode(), menuList);
            if(index < menuList.size()){
                try {
                    // Any exception from setCurrentTab is ignored, and the fragment refresh below
                    // still runs.
                    tabHost.setCurrentTab(index);
                }catch (Exception e){

                }

                // 根据情况看是否需要通知H5页面刷新数据
                refreshTabFragment(changeTab, changeTab.getMenuCode());
            }
        }, 200);
    }

    /**
     * 通知 显示FloatView
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatAcEventBean msg) {
        if (floatAcView != null){
            // The float view data is set first, so the visibility check that follows works on the
            // updated view.
            floatAcView.setData(msg.getGuideInfo());
        }
        updateFloatViewVisibility(null);
    }

    /**
     * 读取Link跳转，并跳转到指定Tab去
     */
   private void handleIntentTab(Intent intent) {
       if(intent != null && intent.getData() != null){
           Uri uri = intent.getData();
           // For example, a URI with menuCode=ZH_004 becomes a change-tab request for ZH_004. A
           // missing parameter gives a null code.
           String tabCode = uri.getQueryParameter("menuCode");
           NotifyChangeTabEvent changeTab = new NotifyChangeTabEvent();
           changeTab.setMenuCode(tabCode);

           // Nothing is switched before tabHost exists.
           if(tabHost != null){
               switchToTab(changeTab);
           }
       }
   }

   private void refreshTabFragment(NotifyChangeTabEvent changeTab, String menuCode) {
        new Handler().postDelayed(() -> {
            if(tabHost != null && menuList != null){
                // The fragment is found by its menu-code tag. Only a YunliWebFragment is
                // refreshed, and only when willRefreshPage is true, 100 ms after the switch, which
                // makes about 300 ms after the request.
                BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(menuCode);
                if(baseFragment != null && changeTab.willRefreshPage()){
                    if(baseFragment instanceof YunliWebFragment){
                        YunliWebFragment base = (YunliWebFragment) baseFragment;
                        base.refresh();
                    }
                }
            }
        }, 100);
   }
}
