/*
 * Shows a two-column grid of workbench menu entries fetched from the server and handles taps on
 * them. The menu is requested on every resume and again on pull-to-refresh, and a successful
 * response replaces the adapter's items. Menu id "101" opens the new waybill screen directly. Any
 * other entry is first reported to analytics for certain ids, depending on the account type, and
 * then opened in a web view at its link address.
 */
package com.fentevik.lggcb.zhhoutsourcing.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.manager.activity.NewWaybillActivity;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.zhhoutsourcing.adapter.WorkbenchRvAdapter;
import com.fentevik.lggcb.zhhoutsourcing.bean.WorkbenckMenuBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.WorkbenckMenuListBean;
import com.fentevik.lggcb.zhhoutsourcing.request.GetWorkbenchRequest;

import java.util.ArrayList;

//工作台
public class WorkbenchFragment extends BaseFragment {

    /**
     * The adapter is built at field initialization, so the click listener and every later refresh
     * use the same instance.
     */
    private WorkbenchRvAdapter adapter = new WorkbenchRvAdapter();

    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.sourcing_fragment_workbench;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {

        View statusBarView = view.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, statusBarView);
        if (Build.VERSION.SDK_INT >= 23) {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }
        view.findViewById(R.id.back_img).setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMenus();
            }
        });


        Bundle bundle = getArguments();
        // A non-empty "title" argument overrides the default workbench title.
        if (bundle != null && !Zutil.isEmpty(bundle.getString("title"))) {

            ((TextView) view.findViewById(R.id.title_tv)).setText(bundle.getString("title"));
        } else {
            ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.klb_workbench);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(itemBean -> {

            // Taps that Util.isFastDoubleClick reports as a quick repeat are ignored, so one tap
            // does not open a screen twice.
            if (Util.isFastDoubleClick()) {
                return;
            }

            if ("101".equals(itemBean.getMenuId())) {//新建运单

                NewWaybillActivity.startActivity(mContext, null);
            } else {

                // Which ids are tracked depends on the account type. When isQiye or isChengyun is
                // true, ids 102, 201 and 202 are reported. Otherwise, when isBigzAccount is false,
                // only 304 is reported. Ids that are not listed send no event but still open their
                // link.
                if (UserInfoUtil.isQiye() || UserInfoUtil.isChengyun()) {

                    if ("102".equals(itemBean.getMenuId())) {

                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.qy_workbenchDispatch_click));
                    } else if ("201".equals(itemBean.getMenuId())) {

                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_workbenchDispatchCar_click));
                    } else if ("202".equals(itemBean.getMenuId())) {

                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_workbenchFreightAccount_click));
                    }
                } else if (!UserInfoUtil.isBigzAccount()) {

                    if ("304".equals(itemBean.getMenuId())) {

                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.zh_workbenchYunli_click));
                    }
                }

                // An entry without a link address only shows a short toast.
                if (!Zutil.isEmpty(itemBean.getLinkAddress())) {
                    IntentUtil.goWebViewActivity(mContext, itemBean.getLinkAddress());
                } else {
                    Util.toastCenter("url null");
                }
            }
        });





    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes. This also covers the first display, because
        // initialViews does not request the menu.
        loadMenus();
    }

    private void loadMenus() {
        GetWorkbenchRequest getWorkbenchRequest = new GetWorkbenchRequest(new SimpleApiListener() {
            @Override
            public void onError(Exception exception) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh animation, provided the layout has been set up.
                if (refreshLayout != null) {

                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(HttpResult result) {

                WorkbenckMenuListBean resultBean = (WorkbenckMenuListBean) result.getResult();
                // A null result or a null list keeps the items already shown instead of clearing
                // the grid.
                if (resultBean == null) return;
                ArrayList<WorkbenckMenuBean> list=resultBean.getList();
                if(list == null) return;
                adapter.refresh(list);

            }
        });

        //添加到请求队列
        NoHttpUtil.sendRequest(getWorkbenchRequest);

    }

}
