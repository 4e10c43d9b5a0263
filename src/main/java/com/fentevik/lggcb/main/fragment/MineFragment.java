/*
 * Builds the account tab: a pull-to-refresh page with the user's profile, two maskable balances
 * and a four-column grid of menu entries. initialViews binds the views, fills the grid from
 * MineMenuConsts and shows the cached name and avatar. onResume and each pull-to-refresh then call
 * loadMenuList and refreshUserInfo. Their callbacks replace the grid contents and update the
 * balances, links, labels and avatar. Balance strings and wallet and project links are fields
 * written by refreshUserInfo and read by onClick, so the eye toggles and link taps use the values
 * from the last successful fetch. A RefreshHeaderEvent from the event bus swaps the avatar.
 */
package com.fentevik.lggcb.main.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.event.BaseEventBusFragment;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.adapter.MineMenuListAdapter;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.event.RefreshHeaderEvent;
import com.fentevik.lggcb.main.request.GetMineMenuListRequest;
import com.fentevik.lggcb.minefragment.bean.GetBalanceBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * onClick serves the six views registered in initialViews; the message icon has its own lambda
 * instead.
 */
public class MineFragment extends BaseEventBusFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private TextView orgId, name;
    private ImageView accountEyeIcon, walletEyeIcon, msgIcon, settingIcon;
    private TextView accountMoney, walletMoney;

    private ImageView cardRoleIcon;
    /**
     * Starts as the mask text, so before the first fetch, tapping the eye switches the icon but
     * the text still shows "******".
     */
    private String accountBalance = "******";
    private String walletBalance = "******";

    private MineMenuListAdapter menuAdapter;
    private List<MineMenuBean.MenuBean> menuList = new ArrayList<>();
    /**
     * Empty until refreshUserInfo succeeds, so an early tap on the wallet area opens the web view
     * with an empty link.
     */
    private String walletLink = "";
    private String projectLink = "";

    private TextView cardLevel, phone, orgName;
    private ImageView headIcon;

    //为空时不加载头像
    private String headImg;

    private RelativeLayout walletLayout;
    private TextView changeModule;

    public OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Quick repeated taps are ignored, so one item cannot open several web pages.
            if (!Util.isFastDoubleClick()) {
                MineMenuBean.MenuBean bean = (MineMenuBean.MenuBean) adapter.getItem(position);
                // Only taps on the cl_item child of an item that has a non-empty link do anything;
                // items without a link ignore taps.
                if (view.getId() == R.id.cl_item && bean != null && !TextUtils.isEmpty(bean.getLinkAddress())) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("menuId", bean.getMenuId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    IntentUtil.goWebViewActivity(MineFragment.this.mContext, bean.getLinkAddress());
                    // The click point is recorded after navigation, and only when both the point
                    // id and the menu name are non-empty.
                    if (!TextUtils.isEmpty(bean.getLgBtnPointId()) && !TextUtils.isEmpty(bean.getMenuName())) {
                        AnalyseHelper.buildClickPoint(bean.getMenuName(), bean.getLgBtnPointId());
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.main_tab_mine_fragment_new_20220708;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        msgIcon = view.findViewById(R.id.iv_msg);
        orgId = view.findViewById(R.id.tv_org_id);
        name = view.findViewById(R.id.tv_name);

        orgName = view.findViewById(R.id.tv_org_name);
        phone = view.findViewById(R.id.tv_phone);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        accountMoney = view.findViewById(R.id.tv_account_money);
        accountEyeIcon = view.findViewById(R.id.iv_account_eye);
        cardRoleIcon = view.findViewById(R.id.iv_card_role);
        cardLevel = view.findViewById(R.id.tv_card_level);
        walletMoney = view.findViewById(R.id.tv_wallet_money);
        headIcon = view.findViewById(R.id.iv_head);

        walletEyeIcon = view.findViewById(R.id.iv_wallet_eye);
        walletLayout = view.findViewById(R.id.rl_wallet);
        changeModule = view.findViewById(R.id.change_module);
        settingIcon = view.findViewById(R.id.iv_setting);
        //初始化展示金额
        accountMoney.setText(accountBalance);
        walletMoney.setText(walletBalance);

        headIcon.setOnClickListener(this);
        accountEyeIcon.setOnClickListener(this);
        walletEyeIcon.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        changeModule.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        // Handled apart from onClick, so this lambda must record the click tracking itself.
        msgIcon.setOnClickListener(v -> {
            //消息
            IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getMsgUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only pull-down refresh is used; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Starts both requests, but only the menu request's onFinish stops the refresh animation;
        // the user-info callback never touches refreshLayout.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新菜单列表
                loadMenuList();
                //刷新用户信息
                refreshUserInfo();
            }
        });
        //初始化头部菜单列表
        List<MineMenuBean.MenuBean> presetMenuList = MineMenuConsts.getMineMenuList();
        // The grid shows the preset entries from MineMenuConsts, which updateMenuList also writes
        // to, before the network request returns.
        if (!Zutil.isEmpty(presetMenuList)) {
            menuList.addAll(presetMenuList);
        }
        // The adapter keeps menuList itself, which is why updateMenuList clears and refills it
        // rather than replacing it.
        menuAdapter = new MineMenuListAdapter(menuList);
        recyclerView.setAdapter(menuAdapter);
        //添加点击事件
        menuAdapter.setOnItemChildClickListener(itemChildClickListener);
        //显示用户名
        LoginResultBean loginResultBean = UserInfoUtil.getLoginAuthRes();
        // Shows the cached login name at once; refreshUserInfo may later overwrite it with
        // realName or encryptName.
        if (loginResultBean != null) {
            String realName = loginResultBean.getRealName();
            if (!TextUtils.isEmpty(realName)) {
                name.setText(realName);
            }
        }
        headImg = UserInfoUtil.getHeadImg();
        // Shows the cached avatar at once, before the fetch; nothing loads if no URL is cached.
        loadHeadImg();

        AnalyseHelper.setClickTag(msgIcon, "xdl_client_page267580_btn5716");
        AnalyseHelper.setClickTag(settingIcon, "xdl_client_page267580_btn267582");
        AnalyseHelper.setClickTag(changeModule, "xdl_client_page267580_btn5693");
    }

    /**
     * This page id is used for analytics and is also passed into the user-info request.
     */
    public String getAnalyseTagId() {
        return "xdl_client_page267580";
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_eye:
                // The displayed text decides the state: a leading "*" means masked. For example,
                // "******" becomes accountBalance with the show icon, and any other text becomes
                // "******" with the hide icon.
                if (accountMoney.getText().toString().startsWith("*")) {
                    accountEyeIcon.setImageResource(R.drawable.show_eye);
                    accountMoney.setText(accountBalance);
                } else {
                    accountEyeIcon.setImageResource(R.drawable.hide_eye);
                    accountMoney.setText("******");
                }
                break;
            case R.id.iv_wallet_eye:
                // Same toggle as the account balance, using walletBalance and the gray eye icons.
                if (walletMoney.getText().toString().startsWith("*")) {
                    walletEyeIcon.setImageResource(R.drawable.show_eye_gray);
                    walletMoney.setText(walletBalance);
                } else {
                    walletEyeIcon.setImageResource(R.drawable.hide_eye_gray);
                    walletMoney.setText("******");
                }
                break;
            case R.id.rl_wallet:
                //打开H5页面
                IntentUtil.goWebViewActivity(mContext, walletLink);
                break;
            case R.id.change_module:
                //打开H5首页
                IntentUtil.goWebViewActivity(mContext, projectLink);
                break;
            case R.id.iv_setting:
                //设置
                ARouter.getInstance().build("/app/SettingActivity").navigation(mContext);
                break;
            default:
                break;
        }
        // Runs for every registered view, including the avatar, which has no case of its own and
        // is only tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Delivered on the main thread. The event is ignored until the views are bound and whenever
     * its path is empty; the URL field is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelaceHeaderEvent(RefreshHeaderEvent refreshHeaderEvent) {
        if (headIcon != null && refreshHeaderEvent != null) {
            if (!Zutil.isEmpty(refreshHeaderEvent.getHeaderPath())) {
                headImg = refreshHeaderEvent.getHeaderPath();
                loadHeadImg();
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads the menu and user info every time the fragment resumes, so returning from a web
        // page shows fresh data.
        super.onResume();
        loadMenuList();
        refreshUserInfo();
    }

    private void loadMenuList() {
        GetMineMenuListRequest getMenuRequest = new GetMineMenuListRequest(new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                // The result is cast to MineMenuBean; updateMenuList handles a null result by
                // emptying the grid.
                MineMenuBean res = (MineMenuBean) httpResult.getResult();
                updateMenuList(res);
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFinish() {
                // Null-checked because the request can finish before or after the views are bound.
                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                // Shows the server's own message, while onError shows a fixed network-failure
                // text.
                Util.toastCenter(result.getReInfo());
            }
        });
        NoHttpUtil.sendRequest(getMenuRequest);
    }

    private void loadHeadImg() {
        // Skipped when there is no URL or the view is not bound; the image the view currently
        // shows is passed along as the fourth argument.
        if (!Zutil.isEmpty(headImg) && headIcon != null) {
            GlideUtil.load(mContext, headIcon, headImg, headIcon.getDrawable());
        }
    }


    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Sends the page id plus the role ids, user id, token and system role types cached in
        // UserInfoUtil.
        LoginManager.getUserInfoAndSave(getAnalyseTagId(), UserInfoUtil.getRoleIds(), UserInfoUtil.getUserId(), UserInfoUtil.getToken(), UserInfoUtil.getSysRoleTypes(), new LoginManager.GetUserInfoCallback() {

            @Override
            public void onSuccess(GetBalanceBean resultBean) {
                //显示车队余额和钱包余额
                if (resultBean != null && resultBean != null) {
                    // Only the fields change here, not the text views. If the balance is shown
                    // unmasked, it keeps the old value until it is masked and unmasked again.
                    accountBalance = resultBean.getCallSecond();
                    walletBalance = resultBean.getSubBalance();
                    //显示组织ID
                    if (resultBean.getOrgId() != null) {
                        orgId.setText(resultBean.getOrgId());
                    }
                    // Reloads only when the new URL is non-empty and differs from the current one,
                    // and saves it so the next initialViews shows it from the cache.
                    if (!Zutil.isEmpty(resultBean.getHeadImg()) && !resultBean.getHeadImg().equals(headImg)) {
                        //如果url有更新
                        headImg = resultBean.getHeadImg();
                        UserInfoUtil.saveHeadImg(headImg);
                        loadHeadImg();
                    }
                    //设置用户名
                    String realName = resultBean.getRealName();
                    if (!TextUtils.isEmpty(realName)) {
                        name.setText(realName);
                    }
                    //显示切换模块入口
                    if (resultBean.showProjectFlag()) {
                        changeModule.setVisibility(View.VISIBLE);
                    } else {
                        changeModule.setVisibility(View.GONE);
                    }

                    // Runs after realName is set above, so a non-empty encryptName wins over
                    // realName.
                    if (!Zutil.isEmpty(resultBean.getEncryptName()) && name != null) {
                        name.setText(resultBean.getEncryptName());
                    }
                    //显示等级
                    if (!TextUtils.isEmpty(resultBean.getManagerLevel())) {
                        cardLevel.setText(resultBean.getManagerLevel());
                        cardLevel.setVisibility(View.VISIBLE);
                    } else {
                        cardLevel.setVisibility(View.GONE);
                    }
                    //显示手机号
                    String mobileNo = resultBean.getMobileNo();
                    if (!TextUtils.isEmpty(mobileNo)) {
                        phone.setVisibility(View.VISIBLE);
                        phone.setText(mobileNo);
                    } else {
                        phone.setVisibility(View.GONE);
                    }
                    //显示组织信息
                    if (!TextUtils.isEmpty(resultBean.getOrgName())) {
                        orgName.setText(resultBean.getOrgName());
                        orgName.setVisibility(View.VISIBLE);
                    } else {
                        orgName.setVisibility(View.GONE);
                    }
                    // Both links are read later by onClick for the wallet area and the
                    // module-switch entry.
                    walletLink = resultBean.getSubLink();
                    projectLink = resultBean.getProjectLink();
                    //显示用户角色图标
                    loadManagerIcon(resultBean);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void updateMenuList(MineMenuBean menuBean){
        // Clearing always happens first. For example, 8 preset items followed by a null response
        // or an empty list leave 0 items, while the saved list stays at 8 for the next
        // initialViews.
        if (menuList != null && menuList.size() > 0) {
            menuList.clear();
        }
        if (menuBean != null && !Zutil.isEmpty(menuBean.getList())) {
            //显示后台菜单列表
            //保存头部菜单
            MineMenuConsts.saveMineMenuList(menuBean.getList());
            menuList.addAll(menuBean.getList());
        }
        menuAdapter.notifyDataSetChanged();
    }


    /**
     * 显示用户角色图标
     */
    private void loadManagerIcon(GetBalanceBean data) {
        // Returns early when there is no icon URL, leaving any previously loaded role icon in
        // place.
        if (Zutil.isEmpty(data.getManagerIcon()) || cardRoleIcon == null) {
            return;
        }
        GlideUtil.load(mContext, cardRoleIcon, data.getManagerIcon());
    }
}
