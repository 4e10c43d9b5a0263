/*
 * Shows the paged list of transport routes used to create a waybill, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. initialViews hands routeList to a RouteAdapter and then
 * starts the first refresh. loadData sends a RouteRequest, and its callbacks update routeList,
 * nextIdx, the no-more-data flag and whether the list or the empty view is visible. Because the
 * adapter holds this same list instance, the list is changed in place and the adapter is then
 * notified. The fragment subscribes to EventBus in onCreate and unsubscribes in onDestroy.
 */
package com.fentevik.lggcb.bigz.createorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.bigz.createorder.adapter.RouteAdapter;
import com.fentevik.lggcb.bigz.createorder.bean.RouteBean;
import com.fentevik.lggcb.bigz.request.RouteRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BzRouteFragment extends BaseFragment implements View.OnClickListener {
    private View noDataView;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private RouteAdapter routeAdapter;
    /**
     * Shared by reference with routeAdapter, so it must be cleared and filled in place, never
     * reassigned.
     */
    private ArrayList<RouteBean.LineListBean> routeList = new ArrayList<>();
    private CommonDialog commonDialog;

    /**
     * 分页下一页标志
     */
    private String nextIdx = "1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        TextView tv_title = view.findViewById(R.id.title_tv);
        tv_title.setText("建单");
        view.findViewById(R.id.back_img).setVisibility(View.GONE);
        noDataView = view.findViewById(R.id.no_data_view);
        recyclerView = view.findViewById(R.id.authentic_rcl);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        routeAdapter = new RouteAdapter(routeList);
        recyclerView.setAdapter(routeAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // The first load is a refresh, so it asks for page "1" and clears any rows already held.
        loadData(true);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(String message) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairing this with the unregister in onDestroy ties the subscription to the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showList() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty() {
        noDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * A refresh asks for page "1" and leaves nextIdx to its success. Load-more sends whatever nextIdx the last success
     * stored. Errors leave nextIdx unchanged, so the next load-more asks for the same page again.
     */
    private void loadData(final boolean isRefresh) {
        final String idx = isRefresh ? "1" : nextIdx;
        NoHttpUtil.sendRequest(new RouteRequest(mContext, idx, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                showError(isRefresh, null);
            }

            @Override
            public void onFailed(HttpResult result) {
                showError(isRefresh, result);
            }

            @Override
            public void onFinish() {
                // Stops only the indicator that matches the gesture which started this request.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult result) {
                RouteBean resultBean = (RouteBean) result.getResult();
                // A null body changes nothing: nextIdx, the rows and the visible view all keep
                // their previous state.
                if (resultBean != null) {
                    nextIdx = resultBean.getNextIdx();
                    // A refresh replaces the rows and a load-more appends them; a refresh that
                    // returns no rows still clears the list, so it ends in the empty view.
                    if (!Zutil.isEmpty(resultBean.getLineList())) {
                        if (isRefresh) {
                            routeList.clear();
                        }
                        routeList.addAll(resultBean.getLineList());
                    } else {
                        if (isRefresh) {
                            routeList.clear();
                        }
                    }
                    updateNoMoreData(isRefresh, resultBean.getLineList());
                    // Chooses between list and empty view from the whole accumulated list, not
                    // from this page; for example, an empty load-more page after 20 rows keeps the
                    // list visible.
                    if (routeList.size() > 0) {
                        showList();
                        routeAdapter.notifyDataSetChanged();
                    } else {
                        showEmpty();
                    }
                }
            }
        }));
    }

    /**
     * Shows the server's reInfo when a response arrived, or the network-failure string when only
     * an exception is known; isRefresh does not change the message.
     */
    private void showError(boolean isRefresh, HttpResult result) {
        if (result != null) {
            Util.toastCenter(result.getReInfo());
        } else {
            Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
        }
    }

    /**
     * Marks no more data only for a load-more whose list is null or empty; any refresh, or a
     * load-more with rows, re-enables loading. Example: a refresh with 0 rows gives false, a
     * load-more with 0 rows gives true.
     */
    private void updateNoMoreData(boolean isRefresh, List list) {
        if (!isRefresh && (list == null || list.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 显示提示弹窗
     */
    private void showTipDialog(String message) {
        // The dialog is built and given its text only on the first call; later calls show that
        // same instance.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext)
                    .setTip(message)
                    .setConfirmBtn("确定");
        }
        commonDialog.show();
    }
}
