/*
 * Shows a paged, pull-to-refresh list of outsourced waybills that match the criteria passed in by
 * startActivity, and lets the user filter again. initView reads the criteria, wires the refresh
 * and load-more listeners and calls autoRefresh, which runs the first loadList(true). Each
 * response sets pageIndex for the next load-more and either replaces or extends sourcingList. The
 * filter dialog swaps in new criteria and reloads, and EventBus subscribers patch, remove or
 * refresh rows in the same list the adapter shows.
 */
package com.fentevik.lggcb.zhhoutsourcing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.adapter.SourcingListAdapter;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingSearchBean;
import com.fentevik.lggcb.zhhoutsourcing.dialog.SourcingFilterDialog;
import com.fentevik.lggcb.zhhoutsourcing.request.EntOutSearchRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:外发运单搜索结果
 */

public class OutFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView resultRecyclerView;

    /**
     * This same list object is given to the adapter, and every event handler searches and edits
     * it, so direct changes are followed by an adapter notify call.
     */
    private List<SourcingListBean> sourcingList = new ArrayList();//接单列表
    private SourcingListAdapter adapter;
    /**
     * Page to request on the next load-more. Every successful response with a body overwrites it
     * from nextIdx, reloads included.
     */
    private int pageIndex = 1;
    // 如果数据为空，提示
    private View emptyView;
    /**
     * Makes setEmptyView run at most once; nothing resets it.
     */
    private boolean emptyViewShown;
    /**
     * Set when the filter is confirmed and cleared by the next reload that returns rows, which
     * then scrolls to the top. An empty reload leaves it set.
     */
    private boolean scrollToTop;
    // 筛选相关
    private SourcingFilterDialog filterDialog;
    /**
     * The current criteria, which also carry the page index that loadList writes before each
     * request.
     */
    private EntOutSearchRequestBean searchBean;

    public static void startActivity(Context context, EntOutSearchRequestBean searchBean) {
        Intent intent = new Intent(context, OutFilterActivity.class);
        // The bean travels as a Serializable extra under "searchBean", the key initView reads
        // back.
        intent.putExtra("searchBean", searchBean);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_filter_out);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null) {
            searchBean = (EntOutSearchRequestBean) intent.getSerializableExtra("searchBean");
        }
        findViewById(R.id.back_img).setOnClickListener(this);
        titleView = findViewById(R.id.tv_center);
        titleView.setText("筛选结果");
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("筛选");
        tv_right.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList(false);
            }
        });
        // 运单列表
        resultRecyclerView = findViewById(R.id.rv_result);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SourcingListAdapter(sourcingList);
        adapter.setFragmentActivity(mActivity);
        resultRecyclerView.setAdapter(adapter);
        // 空列表展示
        emptyView = getLayoutInflater().inflate(R.layout.include_no_data_layout, (ViewGroup) resultRecyclerView.getParent(), false);
        // Starts the first load through the refresh listener, which means loadList(true) asking
        // for page 1.
        refreshLayout.autoRefresh();
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                showFilterDialog();
                break;

            default:
                break;
        }
        // Every click that reaches this method is reported to the analytics helper after the
        // switch has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData() {
    }

    /**
     * 请求数据
     * @param isReload 是否是刷新
     */
    private void loadList(final boolean isReload) {
        // A reload always asks for page 1. Load-more keeps the index from the last response.
        searchBean.setPageIdx("" + (isReload ? 1 : pageIndex));
        NoHttpUtil.sendRequest(new EntOutSearchRequest(searchBean, new SimpleApiListener<SourcingSearchBean>() {
            @Override
            public void onSuccess(HttpResult<SourcingSearchBean> response) {
                SourcingSearchBean searchResultBean = response.getResult();
                if (searchResultBean != null) {
                    // nextIdx must be a numeric string. For example, a response with nextIdx "3"
                    // makes the following load-more ask for page 3.
                    pageIndex = Integer.parseInt(searchResultBean.getNextIdx());
                    // A total of 35 gives the title 筛选结果（35）, and a null total keeps the plain
                    // title.
                    titleView.setText(searchResultBean.getTotal() == null ? "筛选结果" : "筛选结果（" + searchResultBean.getTotal() + "）");
                    if (isReload) {
                        // A reload replaces the whole list, and a null or empty page leaves it
                        // empty.
                        sourcingList.clear();
                        List<SourcingListBean> srcList = searchResultBean.getList();
                        if (!Zutil.isEmpty(srcList)) {
                            sourcingList.addAll(srcList);
                        }
                        // On an empty result the empty view is attached the first time. The early
                        // return skips updateNoMoreData, so the no-more-data state stays as it
                        // was.
                        if (sourcingList.size() == 0) {
                            if (!emptyViewShown) {
                                emptyViewShown = !emptyViewShown;
                                adapter.setEmptyView(emptyView);
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            adapter.notifyDataSetChanged();
                            if (scrollToTop) {
                                scrollToTop = !scrollToTop;
                                resultRecyclerView.scrollToPosition(0);
                            }
                        }
                    } else if (searchResultBean.getList() != null) {
                        // Load-more appends through the adapter, and a null page appends nothing.
                        adapter.addData(searchResultBean.getList());
                    }
                    updateNoMoreData(isReload,searchResultBean.getList());
                }
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult response) {
                Util.toastCenter(response.getReInfo());
            }

            @Override
            public void onFinish() {
                // Stops the animation that matches how this load was started.
                if (isReload) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }));
    }

    /**
     * 动态更新加载状态
     *
     * @param isRefresh
     * @param elements
     */
    private void updateNoMoreData(boolean isRefresh, List elements) {
        // A reload always turns load-more back on. A load-more turns it off only when its page is
        // null or empty: a page of 0 rows sets no more data, and a page of 10 rows keeps loading
        // enabled.
        if (isRefresh || (elements != null && elements.size() != 0)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    // 展示筛选弹窗
    private void showFilterDialog() {
        // The dialog is built once and reused, and setStates below preloads it with the criteria
        // in use each time it opens.
        if (filterDialog == null) {
            filterDialog = new SourcingFilterDialog(mContext);
            filterDialog.setListener(new SourcingFilterDialog.OnDialogSure() {
                @Override
                public void onSure(EntOutSearchRequestBean searchBean) {
                    try {
                        // Stores the clone the bean returns instead of the dialog's object. If
                        // cloning fails, the old criteria stay and the reload below still runs
                        // with them.
                        OutFilterActivity.this.searchBean = (EntOutSearchRequestBean) searchBean.clone();
                    } catch (CloneNotSupportedException e) {
                        LogPrintUtil.zhangshi("OutFilterActivity:showFileterDialog 拷贝错误");
                        e.printStackTrace();
                    }
                    // Set so that the list jumps to the first row once the filtered results
                    // arrive.
                    scrollToTop = true;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            });
        }
        filterDialog.setStates(searchBean).show();
    }

    // 修改运单成功，更新本地数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutModifyEvent event) {
        // Every row with the edited waybill id is updated from the event through
        // CopyUtils.objectClone and redrawn, and the loop does not stop at the first match.
        if (sourcingList != null && sourcingList.size() > 0) {
            for (int i = 0; i < sourcingList.size(); i++) {
                if (event.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    CopyUtils.objectClone(sourcingList.get(i), event);
                    adapter.notifyItemChanged(i);
                }
            }

        }
    }

    // 运单被删除后，从列表中移除该运单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutDeleteEvent event){
        if (sourcingList != null && sourcingList.size() > 0 && event.getTaxWaybillId() != null) {
            for (int i = 0; i < sourcingList.size(); i++) {
                if (event.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    // Only the first matching row is removed. For example, with 5 rows and a match
                    // at index 1, the list drops to 4 and rows 1 to 3 are rebound so their
                    // positions refresh; when the last row is removed, no range update is made.
                    sourcingList.remove(sourcingList.get(i));
                    adapter.notifyItemRemoved(i);
                    if (i != sourcingList.size()) {  // 如果移除的是最后一个，忽略
                        adapter.notifyItemRangeChanged(i, sourcingList.size() - i);
                    }
                    return;
                }
            }
        }
    }

    // 更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutRefreshListEvent event) {
        // Runs the same page-1 reload as pulling down.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Nothing to match against when the list is empty or the event has no row bean.
        if(Zutil.isEmpty(sourcingList) || event.getSourcingListBean() == null) {
            return;
        }
        for(int i = 0; i < sourcingList.size(); i++) {
            // Only the first row with the event's waybill id is updated, through
            // CopyUtils.objectClone3113, and then redrawn.
            if(event.getSourcingListBean().getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                CopyUtils.objectClone3113(sourcingList.get(i), event);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean bean) {
        if (sourcingList != null && adapter != null) {//更新当前页面的接单状态
            for (int i = 0; i < sourcingList.size(); i++) {
                // A row matches when its cartBadgeNo, driver name and mobile number all equal the
                // bean's values. Each match gets the bean's state as its recState, and the whole
                // list is redrawn afterwards even if nothing matched.
                if (sourcingList.get(i).getCartBadgeNo().equals(bean.getCartBadgeNo())
                        && sourcingList.get(i).getDriverName().equals(bean.getDriverName())
                        && bean.getMobileNo().equals(sourcingList.get(i).getMobileNo())
                ) {
                    sourcingList.get(i).setRecState(bean.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
