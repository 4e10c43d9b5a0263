/*
 * Shows one tab of the outsourcing waybill list, keyed by the waybill state given to newInstance,
 * as a flat list of header rows and waybill rows drawn by EntSourcingListAdapter. loadPage fetches
 * pages from the server and flattens each group into a time-group header row followed by its
 * children. Pull-to-refresh and abRefresh restart from page 1, while load-more continues from
 * pageIdx. From attach to detach the fragment listens on EventBus for refresh, delete, modify,
 * single-row and OCR-result events, and each handler edits the shared list in place and notifies
 * the adapter.
 */
package com.fentevik.lggcb.zhhenterprise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhenterprise.adapter.EntSourcingListAdapter;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutWaybillRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingGroupBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListResultBean;
import com.fentevik.lggcb.zhhoutsourcing.request.EntOutWaybillRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 外协
 */

public class EntSourcingListFragment extends BaseWaybillFragment {
    /**
     * Read from the arguments in onCreate; sent as waybillState with each request and compared
     * with the types in EntOutRefreshListEvent.
     */
    private int type;   // 页签对应的运单状态
    /**
     * Title of the last header row added, so a load-more page that begins with the same group does
     * not add a second header for it.
     */
    private String lastTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EntSourcingListAdapter adapter;
    /**
     * The adapter holds this same list instance, so rows are changed in place and then notified
     * rather than replaced.
     */
    private List<SourcingListBean> list;
    private View noDataView;
    /**
     * Next page to request on load-more; starts at 1 and is replaced by the server's nextIdx after
     * each successful response, refreshes included.
     */
    private int pageIdx = 1;

    /**
     * Stores type in the arguments Bundle that onCreate reads back; a fragment created without
     * this method has null arguments and onCreate fails.
     */
    public static BaseWaybillFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        EntSourcingListFragment fragment = new EntSourcingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void abRefresh() {
        // Always reloads from page 1 and rebuilds the list; pageIdx changes only once the response
        // arrives.
        loadPage(1, true);
    }

    @Override
    public void initialViews(View convertView, LayoutInflater inflater) {
        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        recyclerView = convertView.findViewById(R.id.rv_list);
        noDataView = convertView.findViewById(R.id.no_data_view);
        list = new ArrayList<SourcingListBean>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list object, so later edits to list are what it displays.
        adapter = new EntSourcingListAdapter(list);
        adapter.setFragmentActivity(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 4：时间组标题，作为吸顶头部
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(4)
                .create());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                abRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page whose index the previous successful response stored.
                loadPage(pageIdx, false);
            }
        });
        // The first load runs as a refresh with pageIdx still 1, so the list starts with the
        // leading state "5" row.
        loadPage(pageIdx, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so events can arrive before
        // initialViews has created list and the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutRefreshListEvent event) {
        if (event != null) {
            List<Integer> refreshList = event.getRefreshList();
            // A list that Zutil.isEmpty reports empty reloads every tab; otherwise only the listed
            // types reload, e.g. [1, 3] reloads the tabs of types 1 and 3.
            if (Zutil.isEmpty(refreshList) || refreshList.contains(type)) {
                // Skips the reload until initialViews has run, because loadPage's callbacks use
                // refreshLayout.
                if (refreshLayout != null) {
                    abRefresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutDeleteEvent event) {// 删除
        if (!TextUtils.isEmpty(event.getTaxWaybillId())) {
            removeWaybill(event.getTaxWaybillId());
        }
    }

    /**
     * Requests page pageIdx for this tab's state; isRefresh decides whether the response replaces
     * the list or is appended to it, and which spinner onFinish stops.
     */
    private void loadPage(int pageIdx, final boolean isRefresh) {
        EntOutWaybillRequestBean requestBean = new EntOutWaybillRequestBean();
        requestBean.setPageIdx(pageIdx + "");
        requestBean.setWaybillState(type + "");
        NoHttpUtil.sendRequest(new EntOutWaybillRequest(mContext, requestBean, new SimpleApiListener() {
            @Override
            public void onError(Exception err) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult hr) {
                Util.toastCenter(hr.getReInfo());
            }

            @Override
            public void onFinish() {
                // Closes whichever spinner matches this request kind.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult hr) {
                if (isRefresh) {  //刷新
                    // A refresh discards all rows and restarts with a leading row of waybill state
                    // "5" that does not come from the server.
                    list.clear();
                    list.add(new SourcingListBean().setWaybillState("5"));
                }
                SourcingListResultBean resultBean = (SourcingListResultBean) hr.getResult();
                if (resultBean != null && !Zutil.isEmpty(resultBean.getList())) {
                    for (SourcingGroupBean bean : resultBean.getList()) {
                        // On refresh every group gets a header row with state "4", the pinned
                        // time-group title, carrying the group's title, child count and group id.
                        if (isRefresh) {
                            lastTitle = bean.getTitle();
                            list.add(new SourcingListBean().setTitle(bean.getTitle()).setChildCount(bean.getChildCount()).setGroupId(bean.getGroupId()).setWaybillState("4"));
                        } else {
                            // On load-more a header is added only for a non-empty title that
                            // differs from lastTitle: if page 1 ended with group "T" and page 2
                            // starts with "T", page 2's children go under the existing header.
                            if (!Zutil.isEmpty(bean.getTitle()) && !bean.getTitle().equals(lastTitle)) {
                                lastTitle = bean.getTitle();
                                list.add(new SourcingListBean().setTitle(bean.getTitle()).setChildCount(bean.getChildCount()).setGroupId(bean.getGroupId()).setWaybillState("4"));
                            }
                        }
                        // Children are appended right after their header, so removeWaybill can
                        // find a row's header among the header rows that come before it.
                        if (!Zutil.isEmpty(bean.getChildList())) {
                            list.addAll(bean.getChildList());
                        }
                    }
                }

                if (resultBean != null) {
                    // On a non-numeric nextIdx the error is only logged and pageIdx keeps its
                    // previous value.
                    try {
                        EntSourcingListFragment.this.pageIdx = Integer.parseInt(resultBean.getNextIdx());
                    } catch (NumberFormatException e) {
                        LogPrintUtil.zhangshi("nextIdx: " + resultBean.getNextIdx());
                    }
                }
                updateNoMoreState(isRefresh, resultBean == null ? null : resultBean.getList());
                LogPrintUtil.zhangshi(FastJson.toJSONString(resultBean));
                // The empty view is set once, on the first successful response.
                if (!adapter.hasEmptyView()) {
                    adapter.setEmptyView(R.layout.include_no_data_layout);
                }
                // After a refresh that returned no groups the list holds only the leading state
                // "5" row; clearing it leaves the list empty.
                if (list.size() == 1) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 修改
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutModifyEvent event) {
        // Only rows with an empty title, not headers, are compared; the first match is updated and
        // only its position is redrawn.
        if (Zutil.isEmpty(list)) return;
        for (int i = 0; i < list.size(); i++) {
            SourcingListBean bean = list.get(i);
            if (Zutil.isEmpty(bean.getTitle())) {
                if (event.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    // Passes the row and the whole event to CopyUtils.objectClone, then redraws
                    // just position i.
                    CopyUtils.objectClone(bean, event);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Load-more with no groups marks the end of the data; any refresh, or a page with groups,
     * turns load-more back on. Here list is the server's group list, not the field.
     */
    private void updateNoMoreState(boolean isRefresh, List<SourcingGroupBean> list) {
        if (!isRefresh && (list == null || list.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }


    /**
     * 删除运单
     *
     * @param taxWaybillId
     */
    private void removeWaybill(String taxWaybillId) {
        // Walks the list once, collecting the header rows seen so far. At the first row whose id
        // matches, it removes that row, then finds headers with the same group id among those
        // collected and either removes one whose childCount is 1 or lowers its count by one.
        // Example: [state-5 row, H(g1,"2"), a, b, H(g2,"1"), c]; deleting c removes c and H(g2),
        // while deleting a removes a and sets H(g1) to "1".
        if (Zutil.isEmpty(list)) return;
        List<SourcingListBean> tmList = new ArrayList<>();  //存放之前时间组
        for (int i = 0; i < list.size(); i++) {
            if (!Zutil.isEmpty(list.get(i).getTitle())) {
                tmList.add(list.get(i));
            } else {
                if (taxWaybillId.equals(list.get(i).getTaxWaybillId())) { //匹配到了
                    // Read before removal, because the row leaves list on the next lines.
                    String upGId = list.get(i).getGroupId();
                    LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~  i = " + i + "~~ 上gId: " + list.get(i).getGroupId());
                    list.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Rebinds the rows after i, whose positions have shifted by one.
                    adapter.notifyItemRangeChanged(i, list.size() - i);
                    for (int j = 0; j < tmList.size(); j++) {
                        LogPrintUtil.zhangshi("xxx:匹配到 ~~ 上gId: " + upGId + "下gId: " + tmList.get(j).getGroupId());
                        if (upGId.equals(tmList.get(j).getGroupId())) {
                            try {
                                int count = Integer.parseInt(tmList.get(j).getChildCount());
                                // Indexes in tmList differ from positions in list, so the header's
                                // position is found with indexOf.
                                int position = list.indexOf(tmList.get(j));
                                if (count == 1) {
                                    LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~ position: " + position);
                                    list.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyItemRangeChanged(position, list.size() - position);
                                } else {
                                    LogPrintUtil.zhangshi("xxx:匹配到 >> 1 ~~ position: " + position);
                                    list.get(position).setChildCount((count - 1) + "");
                                    adapter.notifyItemChanged(position);
                                }
                            } catch (Exception e) {
                                LogPrintUtil.zhangshi("xxx:运单id:" + taxWaybillId + "的时间组count给的不是数字");
                            }
                        }
                    }
                    // Stops after the first matching waybill, so later rows with the same id are
                    // kept.
                    return;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新单条数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Compares every row, headers included, with the event's waybill id and updates only the
        // first match through CopyUtils.objectClone3113.
        if (!Zutil.isEmpty(list)) {
            if (event.getSourcingListBean() == null) return;
            for (int i = 0; i < list.size(); i++) {
                String taxWaybillId = event.getSourcingListBean().getTaxWaybillId();
                if (taxWaybillId.equals(list.get(i).getTaxWaybillId())) {
                    CopyUtils.objectClone3113(list.get(i), event);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    // 微鉴别之后
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean bean) {
        if (!Zutil.isEmpty(list)) {
            // Unlike the other handlers, this one updates every waybill row whose mobile number,
            // cart badge number and driver name all equal the result's, setting its rec state to
            // the result's state.
            for (SourcingListBean sourcingListBean : list) {
                if (Zutil.isEmpty(sourcingListBean.getTitle())) {
                    if (bean.getMobileNo().equals(sourcingListBean.getMobileNo()) && bean.getCartBadgeNo().equals(sourcingListBean.getCartBadgeNo()) && bean.getDriverName().equals(sourcingListBean.getDriverName())) {
                        sourcingListBean.setRecState(bean.getState());
                    }
                }
            }
        }
        // Needed because events can arrive before initialViews creates the adapter; the full
        // redraw runs even when no row matched.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.ent_sourcing_list_fragment;
    }
}
