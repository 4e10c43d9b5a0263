/*
 * Shows a refreshable, pageable list of waybills that match a search condition passed in through
 * the Intent, and lets the user change that condition through a filter dialog. Pull-to-refresh and
 * load-more both call loadData, which sends searchBean with a page index and merges the response
 * into sourcingList, the list the adapter displays. EventBus handlers on the main thread patch,
 * remove or reload rows when other screens report changes. Confirming the filter dialog replaces
 * searchBean and starts an automatic refresh that also scrolls back to the top.
 */
package com.fentevik.lggcb.zhhenterprise.activity;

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
import com.fentevik.lggcb.zhhenterprise.adapter.EntSourcingListAdapter;
import com.fentevik.lggcb.zhhenterprise.dialog.EntSourcingFilterDialog;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingSearchBean;
import com.fentevik.lggcb.zhhoutsourcing.interf.OnFilterConfirmListener;
import com.fentevik.lggcb.zhhoutsourcing.request.EntOutSearchRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单筛选结果页面
 */
public class EntOutFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list instance is given to the adapter in initView, so the refresh path clears and
     * refills it in place and then notifies the adapter.
     */
    private List<SourcingListBean> sourcingList = new ArrayList<>();
    private EntSourcingFilterDialog filterDialog;
    /**
     * The current search condition; loadData writes the page index into it before each request, so
     * it is changed on every load.
     */
    private EntOutSearchRequestBean searchBean;
    private TextView titleView;
    private RecyclerView resultList;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The page to request on the next load-more, taken from the server's next index after each
     * successful response.
     */
    private int pageIdx = 1;
    private EntSourcingListAdapter adapter;
    /**
     * Makes sure the empty view is handed to the adapter only once, however many empty refreshes
     * happen.
     */
    private boolean emptyViewAttached;
    /**
     * Set when a filter is confirmed and cleared by the first non-empty refresh that scrolls to
     * the top.
     */
    private boolean scrollToTopPending;

    /**
     * 跳转页面
     */
    public static void startActivity(Context context, EntOutSearchRequestBean searchBean) {
        // The condition travels as a Serializable extra under the key that initView reads back.
        Intent intent = new Intent(context, EntOutFilterActivity.class);
        intent.putExtra("searchBean", searchBean);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_filter_out_ent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            searchBean = (EntOutSearchRequestBean) intent.getSerializableExtra("searchBean");
        }
        findViewById(R.id.back_img).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_center);
        titleView.setText("筛选结果");
        TextView rightBtn = (TextView) findViewById(R.id.tv_right);
        rightBtn.setText("筛选");
        rightBtn.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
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
        resultList = (RecyclerView) findViewById(R.id.rv_result);
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EntSourcingListAdapter(sourcingList);
        adapter.setFragmentActivity(mActivity);
        resultList.setAdapter(adapter);
        // Inflated against the list's parent without attaching, so it gets layout params but is
        // only shown once the adapter receives it.
        emptyView = getLayoutInflater().inflate(R.layout.include_no_data_layout, (ViewGroup) resultList.getParent(),false);
        // Starts the first load through the refresh listener, which calls loadData(true).
        refreshLayout.autoRefresh();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.tv_right) {
            showFilterDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 筛选
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new EntSourcingFilterDialog(mContext);
            filterDialog.setOnFilterConfirmListener(new OnFilterConfirmListener() {
                @Override
                public void onConfirm(EntOutSearchRequestBean searchRequestBean) {
                    try {
                        // A clone is stored so later page-index writes do not touch the dialog's
                        // own object; if cloning throws, the previous condition is kept and the
                        // refresh still runs.
                        searchBean = (EntOutSearchRequestBean) searchRequestBean.clone();
                    } catch (CloneNotSupportedException e) {
                        LogPrintUtil.zhangshi("OutFilterActivity:showFileterDialog 拷贝错误");
                        e.printStackTrace();
                    }
                    // Consumed in loadData so the new result starts at the first row.
                    scrollToTopPending = true;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            });
            filterDialog.setStatus(searchBean).show();
        }
        // Each call passes the current condition to the dialog so it shows the filter that is now
        // active.
        filterDialog.setStatus(searchBean).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutModifyEvent event) {
        if (null != sourcingList  && sourcingList.size() > 0) {
            for (int i = 0 ; i < sourcingList.size() ; i++){
                // Every row with a matching id is updated, not only the first one.
                if (event.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    CopyUtils.objectClone(sourcingList.get(i), event);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        if (Zutil.isEmpty(sourcingList) || null == event.getSourcingListBean()) {
            return;
        }
        for (int i = 0; i < sourcingList.size(); i++) {
            // Unlike the modify event, this stops at the first row with a matching id.
            if (event.getSourcingListBean().getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                CopyUtils.objectClone3113(sourcingList.get(i), event);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutRefreshListEvent event) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutDeleteEvent event) {
        if (null != sourcingList && sourcingList.size() > 0) {
            // A null id returns early so the equals call below is never made on null.
            if (event.getTaxWaybillId() == null) {
                return;
            }
            for (int i = 0; i < sourcingList.size(); i++) {
                if (event.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    sourcingList.remove(sourcingList.get(i));
                    adapter.notifyItemRemoved(i);
                    // The rows after the removed one shift up one position, so they are rebound.
                    // For example, removing index 1 from five rows leaves four and rebinds
                    // positions 1 to 3; removing the last row needs no rebind.
                    if (i != sourcingList.size()) {
                        adapter.notifyItemRangeChanged(i, sourcingList.size() - i);
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean bean) {
        if (null == sourcingList || adapter == null) {
            return;
        }
        for (int i = 0; i < sourcingList.size(); i++) {
            // A row matches only when plate number, driver name and mobile number are all equal;
            // every matching row gets the new recognition state.
            if (sourcingList.get(i).getCartBadgeNo().equals(bean.getCartBadgeNo()) &&
                    sourcingList.get(i).getDriverName().equals(bean.getDriverName()) &&
                    bean.getMobileNo().equals(sourcingList.get(i).getMobileNo())) {
                sourcingList.get(i).setRecState(bean.getState());
            }
        }
        // Runs once after the loop, even if no row matched.
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求数据
     *
     * @param isRefresh true 刷新  false 加载更多
     */
    private void loadData(boolean isRefresh) {
        // The page index is sent as a string. A refresh asks for page 1.
        searchBean.setPageIdx((isRefresh ? 1 : pageIdx) + "");
        // onFinish is expected to run after success, failure or error alike, and it closes
        // whichever indicator this call opened.
        NoHttpUtil.sendRequest(new EntOutSearchRequest(searchBean, new SimpleApiListener<SourcingSearchBean>() {
            @Override
            public void onSuccess(HttpResult<SourcingSearchBean> result) {
                SourcingSearchBean responseBean = result.getResult();
                if (null != responseBean) {
                    // For example, if a refresh returns "2", the next load-more sends page "2".
                    pageIdx = Integer.parseInt(responseBean.getNextIdx());
                    // The total from the server is shown in the title, for example 筛选结果（12）; if
                    // there is no total the plain title is used.
                    titleView.setText(responseBean.getTotal() == null ? "筛选结果" : "筛选结果（" + responseBean.getTotal() + "）");
                    if (isRefresh) {//刷新
                        // A refresh replaces the whole list rather than adding to it.
                        sourcingList.clear();
                        List<SourcingListBean> bean = responseBean.getList();
                        if (!Zutil.isEmpty(bean)) {
                            sourcingList.addAll(bean);
                        }
                        if (sourcingList.size() == 0) {  //刷新的数据为空
                            // The flag stops the empty view from being set again on later empty
                            // refreshes.
                            if (!emptyViewAttached) {
                                emptyViewAttached = !emptyViewAttached;
                                adapter.setEmptyView(emptyView);
                            }
                            adapter.notifyDataSetChanged();
                            // Returning here skips updateNoMoreState, so the no-more-data flag
                            // keeps its earlier value, and a pending scroll-to-top waits for a
                            // non-empty refresh.
                            return;
                        } else {
                            adapter.notifyDataSetChanged();
                            // Only refreshes started from a confirmed filter scroll to the top;
                            // pull-to-refresh keeps the current position.
                            if (scrollToTopPending) {
                                scrollToTopPending = !scrollToTopPending;
                                resultList.scrollToPosition(0);
                            }
                        }
                    } else if (responseBean.getList() != null) {//加载更多
                        // A null page list adds nothing, but updateNoMoreState still runs and
                        // marks the end of the data.
                        adapter.addData(responseBean.getList());
                    }
                    // Reached after a non-empty refresh or any load-more.
                    updateNoMoreState(isRefresh,responseBean.getList());
                }
            }

            @Override
            public void onFailed(HttpResult<SourcingSearchBean> result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception exception) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFinish() {
                // The flag captured for this request decides which indicator to close.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }));
    }

    private void updateNoMoreState(boolean isRefresh, List data) {
        // A refresh always re-enables load-more, whatever its size.
        if (isRefresh) {
            refreshLayout.setNoMoreData(false);
            return;
        }
        // An empty or null load-more page means the end has been reached; any non-empty page keeps
        // load-more enabled, even a short one.
        if (data == null || data.size() == 0) {
            refreshLayout.setNoMoreData(true);
            return;
        }
        refreshLayout.setNoMoreData(false);
    }

}
