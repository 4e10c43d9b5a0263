/*
 * Builds the "mine" tab: user name, masked phone, role, avatar, a balance that can be shown or
 * hidden, an optional banner card and a list of menu rows. initialViews binds the views, fills the
 * list from the cached server menus plus the fixed native menus, and shows the stored login data
 * and avatar. Each onResume and each pull-to-refresh sends two requests: loadMineMenuList, which
 * rebuilds the shared menuList and the banner and message icon, and loadBalance, which updates the
 * balance, names, avatar and level. Those callbacks write to views bound in initialViews, so
 * binding has to happen first. An event-bus subscriber swaps the avatar when another screen
 * reports a new one.
 */
package com.fentevik.lggcb.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.event.BaseEventBusFragment;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.adapter.MineMenuAdapter;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.event.RefreshHeaderEvent;
import com.fentevik.lggcb.main.request.GetMineMenuListRequest;
import com.fentevik.lggcb.minefragment.bean.GetBalanceBean;
import com.fentevik.lggcb.minefragment.request.GetBalanceRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.ui.ReplaceAvatarAcitvity;
import com.fentevik.lggcb.upgradeapp.UpdateDialog;
import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.upgradeapp.request.AppGetVersionRequest;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.ClearCacheMgr;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the setting icon, eye icon, avatar and banner card itself; menu rows go through
 * the two adapter listeners below.
 */
public class MineFragmentNew extends BaseEventBusFragment implements View.OnClickListener {

    private MenuHeaderView menuHeaderView;
    private ImageView msgIcon;
    private ConstraintLayout infoTopLayout;
    private ConstraintLayout contentBgLayout;
    private ImageView headImage;
    private TextView nameText;
    private ImageView eyeIcon;
    private TextView moneyText;
    private TextView moneyFrontText;
    private TextView cardLevelText;
    private String headImgUrl;
    private UpdateDialog updateDialog;
    /**
     * Counts pull-to-refresh gestures; the refresh listener increments it before reloading.
     */
    int refreshCount;

    private SmartRefreshLayout refreshLayout;
    private RelativeLayout yunliCardLayout;

    private ImageView cardRoleImage;
    private TextView cardContentText;
    private TextView cardClickText;
    private MineMenuAdapter menuAdapter;
    /**
     * Link of the current banner card, assigned on every non-empty banner update; tapping the card
     * opens it only when it is non-empty.
     */
    private String bannerLinkAddress;
    /**
     * Last balance received from the server. It starts as the mask "****", so revealing before the
     * first response still shows the mask.
     */
    private String balanceValue = "****";
    private TextView orgIdText;
    private TextView roleLevelText;

    @Override
    public void initialViews(View inflate, LayoutInflater inflater) {
        contentBgLayout = inflate.findViewById(R.id.cl_content_bg);
        infoTopLayout = inflate.findViewById(R.id.cl_info_top);
        yunliCardLayout = inflate.findViewById(R.id.rl_yunli_card);
        yunliCardLayout.setOnClickListener(this);
        // Binds the card's level icon, level name, title and detail views, which updateYunliBanner
        // and updateLevelInfo later fill.
        bindCardViews(inflate);

        msgIcon = inflate.findViewById(R.id.iv_msg);
        msgIcon.setOnClickListener(v -> {
            IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getMsgUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        LogPrintUtil.zhangshi(MineFragmentNew.class.getSimpleName() + "：initialViews");

        orgIdText = inflate.findViewById(R.id.tv_org_id);
        nameText = inflate.findViewById(R.id.tv_name);
        TextView phoneText = inflate.findViewById(R.id.tv_phone);

        inflate.findViewById(R.id.iv_setting).setOnClickListener(this);
        moneyText = inflate.findViewById(R.id.tv_money);
        moneyFrontText = inflate.findViewById(R.id.tv_money_front);
        // At this point balanceValue is still "****", so the amount starts hidden. Both the eye
        // toggle and loadBalance treat a leading "*" as meaning hidden.
        moneyText.setText(balanceValue);
        eyeIcon = inflate.findViewById(R.id.iv_eye);
        eyeIcon.setOnClickListener(this);
        cardClickText = inflate.findViewById(R.id.tv_card_click);
        TextView roleText = inflate.findViewById(R.id.tv_role);
        headImage = inflate.findViewById(R.id.iv_head);
        headImage.setOnClickListener(this);

        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both requests run on refresh, but only the menu request's onFinish ends the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshCount++;
                loadMineMenuList();
                loadBalance();
            }
        });

        // Seeds the list with the menus that refreshMenuData saved after the last successful load,
        // then appends the native menus. This is the same order refreshMenuData builds, so the
        // list looks the same before and after the network reply.
        List<MineMenuBean.MenuBean> list = MineMenuConsts.getMineMenuList();
        if (!Zutil.isEmpty(list)) {
            menuList.addAll(list);
        }
        menuList.addAll(MineMenuConsts.nativeMenus);
        // refreshMenuData changes this same menuList in place and then calls notifyDataSetChanged,
        // so the field must never be reassigned.
        menuAdapter = new MineMenuAdapter(menuList);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(itemClickListener);
        menuAdapter.setOnItemChildClickListener(itemChildClickListener);

        LoginResultBean resultBean = UserInfoUtil.getLoginAuthRes();
        if (resultBean != null) {
            String tel = resultBean.getMobileNo();
            // Masks only numbers of exactly 11 characters, keeping the first four and last four.
            // For example, 13812345678 becomes "1381" + "****" + "5678". For any other length the
            // phone view keeps its layout text.
            if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
                String phoneShow = tel.substring(0, 4) + "****" + tel.substring(7);
                phoneText.setText(phoneShow);
            }
            String name = resultBean.getRealName();
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
            String roleName = resultBean.getRoleName();
            if (!TextUtils.isEmpty(roleName)) {
                roleText.setText(roleName);
            }
        }
        // Shows the stored avatar at once. loadBalance or a RefreshHeaderEvent may replace it
        // later.
        headImgUrl = UserInfoUtil.getHeadImg();
        loadHeadImage();
    }

    /**
     * Dispatches row taps by layout type: 0 opens the row's link, 1 runs a native action, 2 goes
     * to an empty handler, and any other type is ignored. Rapid repeated taps are dropped.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (Util.isFastDoubleClick()) {
                return;
            }

            MineMenuBean.MenuBean menuBean = menuList.get(position);
            switch (menuBean.getLayoutType()) {
                case 0:
                    openMenuLink(adapter, view, position, menuBean);
                    break;
                case 1:
                    onNativeMenuClick(adapter, view, position, menuBean);
                    break;
                case 2:
                    onLayoutType2Click(adapter, view, position, menuBean);
                    break;
            }
        }
    };

    /**
     * Child-view taps act only on layout type 2 rows, where they start the version check.
     */
    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (Util.isFastDoubleClick()) {
                return;
            }
            MineMenuBean.MenuBean menuBean = menuList.get(position);
            switch (menuBean.getLayoutType()) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    checkAppVersion();
                    break;
            }
        }
    };

    /**
     * Of the native menus, only the id "native_2" has an action (clearing the cache); taps on the
     * others do nothing.
     */
    private void onNativeMenuClick(BaseQuickAdapter adapter, View view, int position, MineMenuBean.MenuBean menuBean) {
        if ("native_2".equals(menuBean.getMenuId())) {
            clearCache();
        }
    }

    /**
     * Whole-row taps on layout type 2 do nothing; the version check is reached only through a
     * child-view tap.
     */
    private void onLayoutType2Click(BaseQuickAdapter adapter, View view, int position, MineMenuBean.MenuBean menuBean) {
    }

    private void bindCardViews(View inflate) {
        roleLevelText = inflate.findViewById(R.id.tv_role_level);
        cardRoleImage = inflate.findViewById(R.id.iv_card_role);
        cardLevelText = inflate.findViewById(R.id.tv_card_level);
        cardContentText = inflate.findViewById(R.id.tv_card_content);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the timed analytics event that onVisible begins under the same string key.
        MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.tab_profile_page));
    }

    /**
     * Runs on the main thread because it loads into an ImageView. It ignores events that arrive
     * before headImage is bound and events with an empty path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelaceHeaderEvent(RefreshHeaderEvent event) {
        if (headImage != null && event != null && !Zutil.isEmpty(event.getHeaderPath())) {
            headImgUrl = event.getHeaderPath();
            loadHeadImage();
        }
    }

    /**
     * Initialised when the fragment is created, so initialViews can add to it. The adapter works
     * on this same list.
     */
    private List<MineMenuBean.MenuBean> menuList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Reloads menu and balance every time the fragment resumes, not only on first display.
        loadMineMenuList();
        loadBalance();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.tab_profile_page));
    }

    private void clearCache() {
        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.profile_clearMemory_click));
        Util.toastCenter("正在清理缓存...");
        ClearCacheMgr mgr = new ClearCacheMgr();
        // No callback is passed to cleanCache; the "done" toast comes from a fixed 600 ms timer,
        // not from when the cleaning completes.
        mgr.cleanCache(null);
        // new Handler() binds to the calling thread's looper. This runs from a row tap on the main
        // thread, so the delayed toast is shown there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Util.toastCenter("缓存已清理");
                LogPrintUtil.zhangshi("on new Handler()");
            }
        }, 600);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                ARouter.getInstance().build("/app/SettingActivity").navigation(mContext);
                break;
            case R.id.iv_eye:
                JSONObject object = new JSONObject();
                // A leading "*" means hidden: the tap reveals balanceValue and shows the open-eye
                // icon. Otherwise it masks the text and shows the closed-eye icon. The JSON object
                // records "isopen" as "1" when revealing and "0" when hiding.
                if (moneyText.getText().toString().startsWith("*")) {
                    eyeIcon.setImageResource(R.drawable.eye_show_icon);
                    moneyText.setText(balanceValue);
                    try {
                        object.put("isopen", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        object.put("isopen", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    eyeIcon.setImageResource(R.drawable.eye_hide_icon);
                    moneyText.setText("****");
                }
                break;
            case R.id.iv_head:
                // Opens the avatar replacement screen with the URL currently displayed.
                ReplaceAvatarAcitvity.startActivity(mContext, headImgUrl);
                break;
            case R.id.rl_yunli_card:
                if (!Zutil.isEmpty(bannerLinkAddress)) {
                    IntentUtil.goWebViewActivity(mContext, bannerLinkAddress);
                }
                break;
        }
        // Reports every tap to the analytics helper, whichever view was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An upgradeFlag of "0" means no newer version and only shows a toast. Any other value shows
     * the update dialog. The dialog is built once and later only given the new result before being
     * shown again.
     */
    private void checkAppVersion() {
        NoHttpUtil.sendRequest(new AppGetVersionRequest(mContext, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult result) {
                AppGetVersionResultBean resultBean = (AppGetVersionResultBean) result.getResult();
                if ("0".equals(resultBean.getUpgradeFlag())) {
                    Util.toastCenter("已经是最新版本");
                } else {
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog(mContext, resultBean);
                    } else {
                        updateDialog.setResultBean(resultBean);
                    }
                    updateDialog.show();
                }
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }
        }));
    }

    private void loadHeadImage() {
        if (!Zutil.isEmpty(headImgUrl) && headImage != null) {
            // Passes the image view's current drawable as the fourth argument, along with the URL.
            GlideUtil.load(mContext, headImage, headImgUrl, headImage.getDrawable());
        }
    }

    /**
     * Network errors and failed results are ignored here, unlike the menu request, which shows a
     * toast for both.
     */
    private void loadBalance() {
        NoHttpUtil.sendRequest(new GetBalanceRequest(new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult result) {
                if (moneyText != null && result.getResult() != null) {
                    GetBalanceBean getBalanceBean = (GetBalanceBean) result.getResult();
                    if (getBalanceBean != null) {
                        // The balance is always stored, but the view is written only when it is
                        // unmasked, so a hidden balance stays hidden. For example, a reply of
                        // "120" while "****" is shown updates balanceValue, and the next eye tap
                        // reveals "120".
                        balanceValue = getBalanceBean.getCallSecond();
                        if (!moneyText.getText().toString().startsWith("*"))
                            moneyText.setText(getBalanceBean.getCallSecond());
                        if (getBalanceBean.getOrgId() != null) {
                            orgIdText.setText("项目代码：" + getBalanceBean.getOrgId());
                        }

                        // Reloads only when the server avatar differs from the one shown. The new
                        // URL is also saved, so the next initialViews starts with it.
                        if (!Zutil.isEmpty(getBalanceBean.getHeadImg()) && !getBalanceBean.getHeadImg().equals(headImgUrl)) {
                            headImgUrl = getBalanceBean.getHeadImg();
                            UserInfoUtil.saveHeadImg(headImgUrl);
                            loadHeadImage();
                        }
                        if (nameText != null) {
                            String realName = getBalanceBean.getRealName();
                            if (!Zutil.isEmpty(realName)) {
                                nameText.setText(realName);
                            }
                        }
                        String balanceName = getBalanceBean.getBalanceName();
                        if (!Zutil.isEmpty(balanceName)) {
                            moneyFrontText.setText(balanceName);
                        }

                        updateLevelInfo(getBalanceBean);
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailed(HttpResult result) {

            }
        }));
    }

    private void loadMineMenuList() {
        // Success hands the parsed MineMenuBean to refreshMenuData. Error and failure only show a
        // toast and leave the current list as it is.
        NoHttpUtil.sendRequest(new GetMineMenuListRequest(new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult result) {
                refreshMenuData((MineMenuBean) result.getResult());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onFinish() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }));
    }

    private void refreshMenuData(MineMenuBean resultBean) {
        if (resultBean != null) {
            // The message icon and banner are updated only when a result exists. The list below is
            // rebuilt either way.
            updateHeadIcon(resultBean.getHead());
            updateYunliBanner(resultBean.getBanner());
        }
        // Rebuild order is: clear, then the server list, then the native menus. If the server list
        // is null or empty, only the native menus remain and the saved cache is not overwritten.
        if (menuList != null && menuList.size() > 0) {
            menuList.clear();
        }
        if (resultBean != null && !Zutil.isEmpty(resultBean.getList())) {
            // Caches the server menus so the next initialViews can show them before any request
            // completes.
            MineMenuConsts.saveMineMenuList(resultBean.getList());
            menuList.addAll(resultBean.getList());
            if (!Zutil.isEmpty(resultBean.getActivityList())) {
                // The header view is created once and reused. When the activity list is empty,
                // whatever header is already present is left untouched.
                if (menuHeaderView == null) {
                    menuHeaderView = new MenuHeaderView(mContext);
                }
                menuHeaderView.setRvData(resultBean.getActivityList());
                // Clears the adapter's headers before deciding whether to add menuHeaderView, so
                // the header is not added twice.
                menuAdapter.removeAllHeaderView();
                if (menuAdapter.getHeaderLayoutCount() > 0) {
                    if (menuHeaderView != null) {
                        menuHeaderView.setRvData(resultBean.getActivityList());
                    }
                } else {
                    menuAdapter.addHeaderView(menuHeaderView);
                }
            }
        }
        if (menuList != null) {
            menuList.addAll(MineMenuConsts.nativeMenus);
        }
        // A full refresh is needed because rows may have been replaced, added or removed.
        menuAdapter.notifyDataSetChanged();

    }

    private void updateHeadIcon(MineMenuBean.Head head) {
        // No head data hides the message icon. If the head is neither gone, red nor normal, the
        // icon stays visible with its previous image.
        if (head == null) {
            if (msgIcon != null) {
                msgIcon.setVisibility(View.GONE);
            }
            return;
        }

        if (msgIcon != null) {
            if (head.isGone()) {
                msgIcon.setVisibility(View.GONE);
            } else {
                msgIcon.setVisibility(View.VISIBLE);
                if (head.isRed()) {
                    msgIcon.setImageResource(R.drawable.msg_40x40_red);
                } else if (head.isNormal()) {
                    msgIcon.setImageResource(R.drawable.msg_40x40);
                }
            }
        }
    }

    private void openMenuLink(BaseQuickAdapter adapter, View view, int position, MineMenuBean.MenuBean menuBean) {
        // Rows without a link do nothing. The JSON object records the menu id before the link
        // opens in the web view.
        if (!Zutil.isEmpty(menuBean.getLinkAddress())) {
            if ("4".equals(menuBean.getMenuId())) {
            }
            JSONObject object = new JSONObject();
            try {
                object.put("menuId", menuBean.getMenuId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            IntentUtil.goWebViewActivity(mContext, menuBean.getLinkAddress());
        }
    }

    /**
     * Showing the card makes infoTopLayout taller by the card's height and adds half that height
     * to the bottom padding of contentBgLayout; hiding it reverses both. For example, a 200 px
     * card turns a 600 px top area into 800 px and adds 100 px of padding. Both changes run only
     * when visibility actually changes, so repeated updates do not stack.
     */
    private void updateYunliBanner(MineMenuBean.YunLiBanner banner) {
        boolean isNull = banner == null || banner.isNull();
        if (!isNull) {

            if (yunliCardLayout.getVisibility() == View.GONE) {
                yunliCardLayout.setVisibility(View.VISIBLE);

                // Wait longer when the header is not attached yet, so its height is measured
                int delay = 0;
                if (!infoTopLayout.isAttachedToWindow()) {
                    delay = 500;
                }
                LogPrintUtil.zhangshi("MineFragmentNew - isAttachedToWindow:" + delay);

                // The outer delay (0 or 500 ms) is followed by post, which runs after the next
                // layout pass, so getHeight returns measured sizes rather than 0.
                new Handler().postDelayed(() -> infoTopLayout.post(() -> {
                    int cardHeight = yunliCardLayout.getHeight();
                    ViewGroup.LayoutParams layoutParams = infoTopLayout.getLayoutParams();
                    layoutParams.height = infoTopLayout.getHeight() + cardHeight;
                    infoTopLayout.setLayoutParams(layoutParams);

                    contentBgLayout.setPadding(contentBgLayout.getPaddingLeft(), contentBgLayout.getPaddingTop(),
                            contentBgLayout.getPaddingRight(), contentBgLayout.getPaddingBottom() + cardHeight / 2);
                }), delay);


            }


            // Color.parseColor throws on a malformed color string. The catch swallows the error,
            // so the remaining steps in this block are skipped, but the link below is still
            // stored.
            try {
                loadBackgroundImage(banner.getBackImg());
                cardLevelText.setText(banner.getTitle());
                cardContentText.setText(banner.getDetail());
                if (!Zutil.isEmpty(banner.getTitleColor())) {
                    cardLevelText.setTextColor(Color.parseColor(banner.getTitleColor()));
                    cardClickText.setTextColor(Color.parseColor(banner.getTitleColor()));
                }
                if (!Zutil.isEmpty(banner.getDetailColor())) {
                    cardContentText.setTextColor(Color.parseColor(banner.getDetailColor()));
                }
            } catch (Exception e) {
            }
            // A banner without a link leaves bannerLinkAddress empty, so tapping the card does
            // nothing.
            bannerLinkAddress = banner.getLinkAddress();

        } else {
            if (yunliCardLayout.getVisibility() == View.VISIBLE) {
                yunliCardLayout.setVisibility(View.GONE);

                // Uses the same card height the show path added, so the height and padding return
                // to their earlier values.
                infoTopLayout.post(() -> {
                    int cardHeight = yunliCardLayout.getHeight();
                    ViewGroup.LayoutParams layoutParams = infoTopLayout.getLayoutParams();
                    layoutParams.height = infoTopLayout.getHeight() - cardHeight;
                    infoTopLayout.setLayoutParams(layoutParams);

                    contentBgLayout.setPadding(contentBgLayout.getPaddingLeft(), contentBgLayout.getPaddingTop(),
                            contentBgLayout.getPaddingRight(), contentBgLayout.getPaddingBottom() - cardHeight / 2);
                });
            }
        }
    }

    private void loadBackgroundImage(String url) {
        if (Zutil.isEmpty(url)) return;
        // Loads with the application context rather than the fragment. Both listener methods only
        // log and return false, so Glide still delivers the image to the target, which sets it as
        // the card background.
        Glide.with(App.getInstance()).load(url).apply(GlideUtil.createOptions())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        LogPrintUtil.httpLog("引导图片下载失败： " + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        LogPrintUtil.httpLog("引导图片下载成功, listener");
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Empty URLs return early, so the card keeps its previous background when the
                // banner sends none.
                if (yunliCardLayout != null && resource != null) {
                    yunliCardLayout.setBackground(resource);
                }
            }
        });
    }

    private void updateLevelInfo(GetBalanceBean balanceBean) {
        // The level icon is loaded only when the server sends one; otherwise the previous icon
        // stays.
        if (!Zutil.isEmpty(balanceBean.getLevelIcon())) {
            if (cardRoleImage != null) {
                GlideUtil.load(mContext, cardRoleImage, balanceBean.getLevelIcon());
            }
        }

        // The level name view is shown with the name when one is present and hidden otherwise.
        if (roleLevelText != null) {
            if (!Zutil.isEmpty(balanceBean.getLevelName())) {
                roleLevelText.setVisibility(View.VISIBLE);
                roleLevelText.setText(balanceBean.getLevelName());
            } else {
                roleLevelText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * fragment布局ID
     *
     * @return 布局资源ID
     */
    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment. Every view id looked up in initialViews and
        // bindCardViews must exist in it.
        return R.layout.main_tab_mine_fragment_new_20191028;
    }
}
