/*
 * Shows one tab of outsourced waybills as a paged, grouped list with pull-to-refresh and
 * load-more. The tab's type comes from the fragment arguments, is read in onCreate, and is sent as
 * the waybill state in every page request. loadPage flattens each response's groups into listItems
 * as a placeholder row, header rows and child rows, and the adapter shares that list by reference.
 * nextPageIdx and lastGroupTitle carry state from one page to the next. EventBus subscriptions,
 * held from onAttach to onDetach, let other screens refresh, delete or patch rows on the main
 * thread.
 */
package com.fentevik.lggcb.zhhoutsourcing.fragment;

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
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.adapter.SourcingListAdapter;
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

public class SourcingListFragment extends BaseWaybillFragment {

    /**
     * Flat rows for the adapter, which is built around this same list instance, so every change
     * here needs a matching adapter notify call. After a refresh, row 0 is a placeholder; rows
     * with a non-empty title are group headers and the rest are waybills.
     */
    private List<SourcingListBean> listItems;
    private SourcingListAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page to request on the next load-more. It is reset to 1 on refresh and replaced by the
     * server's next index after each successful response.
     */
    private int nextPageIdx = 1;
    private int waybillType;
    /**
     * Title of the last header added, so a group that is split across pages gets only one header.
     */
    private String lastGroupTitle;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.sourcing_list_fragment;
    }

    /**
     * 初始化参数方法，参数在onCreate中读取
     *
     * @param type 切换类型 0待派车，1已派车，2运输中，3已完成
     */
    public static BaseWaybillFragment newInstance(int type) {
        // The type goes into the arguments rather than a field so that onCreate can read it back,
        // including when the system recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("type", type);
        SourcingListFragment waybillFragment = new SourcingListFragment();
        waybillFragment.setArguments(args);
        return waybillFragment;
    }

    @Override
    public void abRefresh() {
        // Resetting the index before the request makes a refresh fetch page 1. loadPage with
        // isFresh true clears the old rows only when the new page succeeds.
        nextPageIdx = 1;
        loadPage(nextPageIdx, true);
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyView = view.findViewById(R.id.no_data_view);
        listItems = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SourcingListAdapter(listItems);
        adapter.setFragmentActivity(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Header rows are created in loadPage with waybillState "4", the same number given to this
        // pinned-header decoration.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(4).create());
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
                loadPage(nextPageIdx, false);
            }
        });
        // First load when the view is built, with nextPageIdx still at 1 and isFresh true, so the
        // placeholder row is added.
        loadPage(nextPageIdx, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and released in onDetach, so a tab still receives events while it is off
        // screen, as long as it stays attached.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set through newInstance; without them getArguments() returns
        // null.
        waybillType = getArguments().getInt("type");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutDeleteEvent entOutDeleteEvent) {

        // Events without an id are ignored, because removeWaybill calls equals on this id.
        if (!TextUtils.isEmpty(entOutDeleteEvent.getTaxWaybillId())) {
            removeWaybill(entOutDeleteEvent.getTaxWaybillId());
        }
    }

    /**
     * 刷新列表
     *
     * @param entOutRefreshListEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutRefreshListEvent entOutRefreshListEvent) {
        if (entOutRefreshListEvent != null) {
            List<Integer> list = entOutRefreshListEvent.getRefreshList();
            // An empty refresh list refreshes every tab; otherwise only tabs whose type is listed
            // refresh. refreshLayout is null until initialViews runs, so tabs whose views are not
            // built yet are skipped.
            if (Zutil.isEmpty(list) || (list != null && list.contains(waybillType))) {
                if (refreshLayout != null) {
                    abRefresh();
                }
            }
        }
    }

    /**
     * 加载数据
     *
     * @param pageIdx 页码
     * @param isFresh 是否刷新
     */
    private void loadPage(int pageIdx, final boolean isFresh) {

        // The page index and tab type are sent as strings. For example, tab 2 on its second page
        // sends pageIdx "2" and waybillState "2".
        EntOutWaybillRequestBean entOutWaybillRequestBean = new EntOutWaybillRequestBean();
        entOutWaybillRequestBean.setPageIdx(pageIdx + "");
        entOutWaybillRequestBean.setWaybillState(waybillType + "");

        EntOutWaybillRequest entOutWaybillRequest = new EntOutWaybillRequest(mContext, entOutWaybillRequestBean, new SimpleApiListener() {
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
                // Stops whichever indicator started this request: the pull-to-refresh header when
                // isFresh is true, otherwise the load-more footer.
                if (isFresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult result) {
                // Old rows are dropped only once a refresh succeeds, so a failed refresh keeps the
                // current list.
                if (isFresh) {
                    listItems.clear();
                    //添加一条空数据占位置
                    SourcingListBean newBean = new SourcingListBean();
                    // The placeholder carries waybillState "5", which differs from the "4" used
                    // for header rows.
                    newBean.setWaybillState("5");
                    listItems.add(newBean);
                }
                SourcingListResultBean sourcingListResultBean = (SourcingListResultBean) result.getResult();

                if (sourcingListResultBean != null && !Zutil.isEmpty(sourcingListResultBean.getList())) {

                    for (SourcingGroupBean sourcingGroupBean : sourcingListResultBean.getList()) {
                        //刷新时每个分组都添加标题，加载更多时只在标题变化时添加
                        if (isFresh) {
                            lastGroupTitle = sourcingGroupBean.getTitle();
                            //添加分组标题
                            SourcingListBean sourcingListBean = new SourcingListBean().setTitle(sourcingGroupBean.getTitle())
                                    .setChildCount(sourcingGroupBean.getChildCount())
                                    .setGroupId(sourcingGroupBean.getGroupId())
                                    .setWaybillState("4");
                            listItems.add(sourcingListBean);
                        } else if (!Zutil.isEmpty(sourcingGroupBean.getTitle()) &&
                                !sourcingGroupBean.getTitle().equals(lastGroupTitle)) {
                            lastGroupTitle = sourcingGroupBean.getTitle();
                            //添加分组标题
                            SourcingListBean sourcingListBean = new SourcingListBean().setTitle(sourcingGroupBean.getTitle())
                                    .setChildCount(sourcingGroupBean.getChildCount())
                                    .setGroupId(sourcingGroupBean.getGroupId())
                                    .setWaybillState("4");
                            listItems.add(sourcingListBean);
                        }
                        // Children follow their header, or follow the previous page's header when
                        // no new header was added.
                        if (!Zutil.isEmpty(sourcingGroupBean.getChildList())) {
                            listItems.addAll(sourcingGroupBean.getChildList());
                        }
                    }
                }
                if (sourcingListResultBean != null) {
                    // getNextIdx must be a decimal integer string, because Integer.parseInt throws
                    // on anything else. A null result leaves nextPageIdx unchanged, so the next
                    // load-more asks for the same page again.
                    nextPageIdx = Integer.parseInt(sourcingListResultBean.getNextIdx());
                }
                // Passes the raw group list so that an empty load-more page turns on the
                // no-more-data state.
                updateLoadState(isFresh, sourcingListResultBean == null ? null : sourcingListResultBean.getList());
                LogPrintUtil.zhangshi(FastJson.toJSONString(sourcingListResultBean));
                // The empty-view layout is attached once, on the first successful response.
                if (!adapter.hasEmptyView()) {
                    adapter.setEmptyView(R.layout.include_no_data_layout);
                }
                // After a refresh that returned no groups, the only row left is the placeholder.
                // Clearing it leaves the list empty so the adapter's empty view can show.
                if(listItems.size()==1){
                    listItems.clear();
                }
                adapter.notifyDataSetChanged();
            }
        });

        //添加到请求队列
        NoHttpUtil.sendRequest(entOutWaybillRequest);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Matches the event bean's taxWaybillId against every row, headers and placeholder
        // included. Only the first match is copied into and redrawn.
        if (!Zutil.isEmpty(listItems) && event.getSourcingListBean() != null) {
            for (int i = 0; i < listItems.size(); i++) {
                SourcingListBean bean = listItems.get(i);
                if (event.getSourcingListBean().getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    CopyUtils.objectClone3113(bean, event);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 更新刷新控件加载状态
     */
    private void updateLoadState(boolean isFresh, List<SourcingGroupBean> list) {
        // A refresh always re-enables load-more. A load-more that returns a null or empty group
        // list marks the end of the data.
        if (isFresh || (list != null && list.size() != 0)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean event) {
        if (!Zutil.isEmpty(listItems)) {
            for (SourcingListBean bean : listItems) {
                //包含分组标题时不比较
                if (Zutil.isEmpty(bean.getTitle())) {
                    // Every waybill row matching all three of phone, plate and driver gets the
                    // event's state as its recState. Unlike the other handlers, this one does not
                    // stop at the first match. The event's three fields must be non-null because
                    // equals is called on them.
                    if (event.getMobileNo().equals(bean.getMobileNo()) &&
                            event.getCartBadgeNo().equals(bean.getCartBadgeNo()) &&
                            event.getDriverName().equals(bean.getDriverName())) {
                        bean.setRecState(event.getState());
                    }
                }
            }
        }
        if (adapter != null) {
            // A full rebind is used because several rows may have changed.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Removes the first waybill row with this id and adjusts its group header. Headers met before
     * the match are collected in order. Each collected header whose groupId equals the removed
     * row's groupId is then updated: a childCount of "1" removes that header too, and larger
     * counts are decremented, so "3" becomes "2". A childCount that is not a number is only
     * logged.
     */
    private void removeWaybill(String taxWaybillId) {

        if (!Zutil.isEmpty(listItems)) {
            List<SourcingListBean> waybillBeans = new ArrayList<>();
            for (int i = 0; i < listItems.size(); i++) {
                if (Zutil.isEmpty(listItems.get(i).getTitle())) {
                    if (taxWaybillId.equals(listItems.get(i).getTaxWaybillId())) {

                        // The group id is read before the removal, because afterwards index i
                        // points at the next row.
                        String gId = listItems.get(i).getGroupId();
                        LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~  i = " + i + "~~ 上agId: " + listItems.get(i).getGroupId());
                        //移除该条数据
                        listItems.remove(i);
                        adapter.notifyItemRemoved(i);
                        // Rebinds the rows that shifted up by one.
                        adapter.notifyItemRangeChanged(i, listItems.size() - i);
                        for (int j = 0; j < waybillBeans.size(); j++) {
                            LogPrintUtil.zhangshi("xxx:匹配到 ~~ 上agId: " + gId + "下gId: " + waybillBeans.get(j).getGroupId());
                            if (gId.equals(waybillBeans.get(j).getGroupId())) {
                                try {
                                    int count = Integer.parseInt(waybillBeans.get(j).getChildCount());
                                    // Headers collected before i keep their index after the
                                    // removal, so this lookup finds the header's current position.
                                    int position = listItems.indexOf(waybillBeans.get(j));
                                    if (count == 1) {
                                        LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~ position: " + position);
                                        listItems.remove(position);
                                        adapter.notifyItemRemoved(position);
                                        adapter.notifyItemRangeChanged(position, listItems.size() - position);
                                    } else {
                                        LogPrintUtil.zhangshi("xxx:匹配到 >> 1 ~~ position: " + position);
                                        listItems.get(position).setChildCount(String.valueOf(count - 1));
                                        adapter.notifyItemChanged(position);
                                    }
                                } catch (Exception e) {
                                    LogPrintUtil.zhangshi("xxx:运单id:" + taxWaybillId + "的时间组count给的不是数字");
                                }
                            }
                        }
                        // Stops after the first match, so any other rows with the same id stay in
                        // the list.
                        return;
                    }
                } else {
                    // Header rows are remembered so the matching group can be found once the
                    // waybill turns up.
                    waybillBeans.add(listItems.get(i));
                }

                adapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutModifyEvent event) {
        if (!Zutil.isEmpty(listItems)) {
            for (int i = 0; i < listItems.size(); i++) {
                SourcingListBean bean = listItems.get(i);
                //包含分组标题时不比较
                if (Zutil.isEmpty(bean.getTitle())) {
                    // Patches the first non-header row with a matching id by copying fields from
                    // the event through CopyUtils.objectClone, then redraws only that row.
                    if (event.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                        CopyUtils.objectClone(bean, event);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }
}
