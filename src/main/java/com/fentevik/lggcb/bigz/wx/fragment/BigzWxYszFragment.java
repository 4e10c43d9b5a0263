/*
 * Shows one tab of waybills as a grouped, pull-to-refresh, paged RecyclerView and keeps its rows
 * current from EventBus events. loadData requests a page through BigzWxWaybillListRequest,
 * filtered by the type argument. It flattens the response into listItems: a leading placeholder
 * row, then, for each group, a header row followed by that group's child waybills. pageIndex and
 * lastTitle carry paging state from one request to the next. The fragment is registered with
 * EventBus from onAttach to onDetach; its onEvent handlers patch matching rows in place and redraw
 * them.
 */
package com.fentevik.lggcb.bigz.wx.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.bigz.wx.request.BigzWxWaybillListRequest;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillInfoYwcBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.frgwaybill.bean.WaybillYszDataBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.webview.js.bean.BigzUploadXyBdEventBean;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.bean.WaybillContentNewBean;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigzWxYszFragment extends BaseWaybillFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by a
     * notify call; reassigning the field would detach it from the adapter.
     */
    private List<WaybillResultBean.ListBean> listItems;
    private BigzWxResultAdapter adapter;
    private View noDataView;

    /**
     * pageIndex is the next page to request by load-more. It starts at 1 and is replaced by the
     * server's nextIdx after each successful load; a refresh asks for page 1.
     */
    private int pageIndex = 1;
    /**
     * Page type from the arguments, 1 or 2 as created by the parent. It is sent as the request
     * filter and decides the billState given to child rows.
     */
    private int type;
    /**
     * Title of the last group header added; load-more uses it so that a group continuing across a
     * page boundary does not get a second header.
     */
    private String lastTitle;
    private String placeholder = "";

    /**
     * isAuth is stored under "type" and menuCode under "menuCode"; onCreate reads both back, so
     * creating the fragment any other way leaves no arguments to read.
     */
    public static BaseWaybillFragment newInstance(int isAuth, String menuCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", isAuth);
        bundle.putString("menuCode", menuCode);

        BigzWxYszFragment baseWaybillFragment = new BigzWxYszFragment();
        baseWaybillFragment.setArguments(bundle);
        return baseWaybillFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bigz_wx_ysz_fragment;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rv_list);
        noDataView = view.findViewById(R.id.no_data_view);
        listItems = new ArrayList<>();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always asks for page 1 with refresh true, which rebuilds the
                // whole list.
                loadData(1, true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the field, i.e. the nextIdx saved from the last successful response.
                loadData(pageIndex, false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows whose item view type is 4 stay pinned at the top while scrolling; loadData marks
        // group header rows with billState "4".
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration =
                new PinnedHeaderItemDecoration.Builder(4).create();
        recyclerView.addItemDecoration(pinnedHeaderItemDecoration);

        adapter = new BigzWxResultAdapter(listItems, mContext, menuCode);
        adapter.setOnItemChildClickListener(itemChildClickListener);

        recyclerView.setAdapter(adapter);

        // First load: page 1 with refresh true, so the list is built from scratch and
        // finishRefresh ends the spinner.
        loadData(pageIndex, true);
    }

    @Override
    public void abRefresh() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment stays registered from attach to detach, so events can arrive before
        // initialViews has created the views and the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type and menuCode are read here, before initialViews, so the first request and the
        // adapter already see them.
        type = getArguments().getInt("type");
        menuCode = getArguments().getString("menuCode");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData refreshWaybillData) {
        LogPrintUtil.yangshirong("刷新运单" + refreshWaybillData);
        if (refreshLayout != null) {
            loadData(1, true);
        }
    }

    protected void showList() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty() {
        noDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean ocrCommitResultBean) {
        if (!Zutil.isEmpty(listItems)) {
            for (int index = 0; index < listItems.size(); index++) {
                WaybillResultBean.ListBean listBean = listItems.get(index);
                if (Zutil.isEmpty(listBean.getTitleData())) {
                    //同一司机、手机号、车牌号的运单更新认证状态
                    if (ocrCommitResultBean.getMobileNo().equals(listBean.getMobileNo())
                            && ocrCommitResultBean.getCartBadgeNo().equals(listBean.getCartBadgeNo())
                            && ocrCommitResultBean.getDriverName().equals(listBean.getDriverName())) {
                        listBean.setRecState(ocrCommitResultBean.getState());

                    }
                }
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The pageIndex parameter shadows the field; the field is updated explicitly through
     * BigzWxYszFragment.this below.
     */
    private void loadData(final int pageIndex, final boolean refresh) {
        NoHttpUtil.sendRequest(new BigzWxWaybillListRequest(pageIndex, type + "", new SimpleApiListener<WaybillYszDataBean>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }

            @Override
            public void onFinish() {
                // Stops whichever animation matches the request kind, for success, failure and
                // error alike.
                if (refresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(HttpResult<WaybillYszDataBean> httpResult) {
                if (httpResult.getResult() != null) {
                    WaybillYszDataBean result = httpResult.getResult();
                    // Refresh rebuilds listItems. Example: two groups A (2 children) and B (1
                    // child) give placeholder, header A, A1, A2, header B, B1, which is 6 rows.
                    if (refresh) {
                        listItems.clear();
                        // The billState "5" placeholder is always row 0 after a refresh, even when
                        // the response has no groups.
                        WaybillResultBean.ListBean listBean = new WaybillResultBean.ListBean();
                        listBean.setBillState("5");
                        listItems.add(listBean);
                        if (result != null && !Zutil.isEmpty(result.getList())) {
                            for (WaybillInfoYwcBean waybillInfoYwcBean : result.getList()) {
                                // lastTitle ends as the title of the last group on this page,
                                // ready for the next load-more.
                                lastTitle = waybillInfoYwcBean.getTitle();
                                listBean = new WaybillResultBean.ListBean();
                                listBean.setBillState("4");
                                listBean.setTitleData(waybillInfoYwcBean.getTitle());
                                listBean.setTitleDataCount(waybillInfoYwcBean.getChildCount());
                                listBean.setGroupId(waybillInfoYwcBean.getGroupId());
                                listItems.add(listBean);
                                if (!Zutil.isEmpty(waybillInfoYwcBean.getChildList())) {
                                    for (WaybillResultBean.ListBean childItem : waybillInfoYwcBean.getChildList()) {
                                        // Children take billState "1" on the type 1 page and "2"
                                        // on any other type.
                                        childItem.setBillState(type == 1 ? "1" : "2" + "");
                                        listItems.add(childItem);
                                    }
                                }
                            }
                            showList();
                            adapter.notifyDataSetChanged();
                        } else {
                            // With no groups, only the placeholder row is left and the empty view
                            // replaces the list.
                            showEmpty();
                        }
                    } else {
                        // Load-more appends to the existing rows. Example: page 1 ended with group
                        // A. If page 2 starts with more of A, no header is added and its children
                        // follow A's earlier header; a following group B gets a new header.
                        if (result.getList() != null) {
                            for (WaybillInfoYwcBean waybillInfoYwcBean : result.getList()) {
                                //同一分组标题只添加一次
                                if (!Zutil.isEmpty(waybillInfoYwcBean.getTitle())
                                        && !waybillInfoYwcBean.getTitle().equals(lastTitle)) {
                                    WaybillResultBean.ListBean listBean;
                                    lastTitle = waybillInfoYwcBean.getTitle();
                                    listBean = new WaybillResultBean.ListBean();
                                    listBean.setBillState("4");
                                    listBean.setTitleData(waybillInfoYwcBean.getTitle());
                                    listBean.setTitleDataCount(waybillInfoYwcBean.getChildCount());
                                    listBean.setGroupId(waybillInfoYwcBean.getGroupId());
                                    listItems.add(listBean);
                                }
                                if (!Zutil.isEmpty(waybillInfoYwcBean.getChildList())) {
                                    for (WaybillResultBean.ListBean childItem : waybillInfoYwcBean.getChildList()) {
                                        childItem.setBillState(type == 1 ? "1" : "2" + "");
                                        listItems.add(childItem);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The next load-more requests the page number the server sent, e.g. nextIdx
                    // "3" leads to page 3; a refresh still asks for page 1 whatever is stored
                    // here.
                    BigzWxYszFragment.this.pageIndex = Integer.parseInt(httpResult.getResult().getNextIdx());

                    // Runs on both refresh and load-more after a non-null result.
                    updateLoadMoreState(refresh, result.getList());
                } else {
                    // A null result shows the empty view and leaves pageIndex unchanged, on
                    // refresh and load-more alike.
                    showEmpty();
                }
            }
        }));
    }

    /**
     * Only a load-more that returns a null or empty group list marks the end of data; any refresh,
     * or any non-empty page, re-enables load-more. Example: load-more returns 0 groups, so
     * noMoreData is true; the next pull-to-refresh sets it back to false.
     */
    private void updateLoadMoreState(boolean refresh, List<WaybillInfoYwcBean> waybillInfoYwcBeans) {
        if (!refresh && (waybillInfoYwcBeans == null || waybillInfoYwcBeans.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Handles taps on child views inside a row. A second tap that Util.isFastDoubleClick reports
     * as too quick is dropped before any action.
     */
    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            WaybillResultBean.ListBean listBean = (WaybillResultBean.ListBean) adapter.getItem(position);
            if (Util.isFastDoubleClick())
                return;
            switch (view.getId()) {
                //驳回查看
                case R.id.abnormal_info:
                    // Shows rejectRole and rejectInfo in a dialog with its button row hidden; the
                    // clickable span only recolours the text and records the tap.
                    CommonDialog commonDialog = new CommonDialog(mContext, null);
                    commonDialog.setTitle("提示")
                            .setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + listBean.getRejectRole() + "驳回！\n")
                                    .append(listBean.getRejectInfo())
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(AppUtil.getCompatColor(R.color.global_yellor_color));
                                        }

                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(@NonNull View widget) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                        }
                                    })
                                    .create()
                            ).setIsBtnLLShow(false).setCloseImgShow(0).show();
                    break;
                //运单点击
                case R.id.card_view:
                    // An empty detail URL shows a toast instead of opening the web page.
                    if (!Zutil.isEmpty(listBean.getWayDetailUrl())) {
                        IntentUtil.goWebViewActivity(mContext, listBean.getWayDetailUrl());
                    } else {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    }
                    break;
                // Both the authentication button and the status icon go to the same OCR page.
                case R.id.go_authentic:
                case R.id.img_authentic_state:
                    openAuthentic(listBean);
                    break;
                case R.id.im_hd_state:
                    // isLook is "0" only when hdState is "1" and hybState is "3"; every other
                    // combination passes "1".
                    ARouter.getInstance().build("/app/UploadVoucherActivity")
                            .withString("title", "查看回单")
                            .withString("state", "1")
                            .withString("taxWaybillId", listBean.getTaxWaybillId())
                            .withString("xid", listBean.getXid())
                            .withString("isLook", "1".equals(listBean.getHdState()) && "3".equals(listBean.getHybState()) ? "0" : "1")
                            .withString("mobileNo", listBean.getMobileNo())
                            .navigation();
                    break;
            }
        }
    };

    private void openAuthentic(WaybillResultBean.ListBean listBean) {
        // Builds the OCR page URL from the row's driver name, mobile number, plate, recState,
        // waybill id and memberAuthUrl, then opens it in the in-app web view.
        String ocrUrl = Zutil.wrapOcrUrl(listBean.getDriverName(), listBean.getMobileNo(), listBean.getCartBadgeNo(), listBean.getRecState(), listBean.getTaxWaybillId(), listBean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, ocrUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigzUploadXyBdEventBean bigzUploadXyBdEventBean) {
        if (!Zutil.isEmpty(listItems)) {
            for (int index = 0; index < listItems.size(); index++) {
                WaybillResultBean.ListBean listBean = listItems.get(index);
                if (Zutil.isEmpty(listBean.getTitleData())) {
                    if (bigzUploadXyBdEventBean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                        switch (bigzUploadXyBdEventBean.getType()) {
                            //上传协议
                            case "1":
                                listBean.setXyState("2");
                                break;
                            case "2":
                                listBean.setBdState("1");
                                listBean.setTransTrip(bigzUploadXyBdEventBean.getTransTrip());
                                break;
                        }
                        adapter.notifyItemChanged(index);
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean waybillContentBean) {
        if (!Zutil.isEmpty(listItems)) {
            for (int index = 0; index < listItems.size(); index++) {
                WaybillResultBean.ListBean listBean = listItems.get(index);
                if (Zutil.isEmpty(listBean.getTitleData())) {
                    if (waybillContentBean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                        listBean.setUserFreight(waybillContentBean.getUserFreight());
                        listBean.setLossFee(waybillContentBean.getLossFee());
                        listBean.setFreightIncr(waybillContentBean.getFreightIncr());
                        listBean.setPrepayments(waybillContentBean.getPrepayments());
                        listBean.setCartBadgeNo(waybillContentBean.getCartBadgeNo());
                        listBean.setDriverName(waybillContentBean.getDriverName());

                        listBean.setMobileNo(waybillContentBean.getMobileNo());
                        listBean.setGoodsName(waybillContentBean.getGoodsName());
                        listBean.setGoodsAmount(waybillContentBean.getGoodsAmount());
                        listBean.setNote(waybillContentBean.getNote());
                        listBean.setTaxWaybillId(waybillContentBean.getTaxWaybillId());
                        listBean.setBackFee(waybillContentBean.getBackFee());
                        listBean.setStartPlace(waybillContentBean.getStartPlace());
                        listBean.setEndPlace(waybillContentBean.getEndPlace());
                        listBean.setTaxWaybillNo(waybillContentBean.getTaxWaybillNo());
                        listBean.setSupplyChainLogo(waybillContentBean.getSupplyChainLogo());
                        listBean.setUnitPrice(waybillContentBean.getUnitPrice());
                        listBean.setUnloadingTonnage(waybillContentBean.getUnloadingTonnage());
                        // Only one row is redrawn; the return stops the scan, so later duplicates
                        // of the same id stay unchanged.
                        adapter.notifyItemChanged(index);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 用事件中的数据刷新对应的单条运单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // A null listBean in the event is ignored. Unlike the other handlers, header rows are not
        // skipped here; the first row whose taxWaybillId equals the event's is passed with the
        // event to CopyUtils.objectClone3113 and redrawn.
        if (!Zutil.isEmpty(listItems)) {
            if (event.getListBean() == null)
                return;
            for (int index = 0; index < listItems.size(); index++) {
                WaybillResultBean.ListBean listBean = listItems.get(index);
                if (event.getListBean().getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                    CopyUtils.objectClone3113(listItems.get(index), event);
                    adapter.notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * 更新对应运单的支付信息状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentNewBean waybillInfoBean) {
        // Only payInfoState is copied, onto the first non-header row with the same taxWaybillId.
        if (!Zutil.isEmpty(listItems)) {
            for (int index = 0; index < listItems.size(); index++) {
                WaybillResultBean.ListBean listBean = listItems.get(index);
                if (Zutil.isEmpty(listBean.getTitleData())) {
                    if (waybillInfoBean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                        listBean.setPayInfoState(waybillInfoBean.getPayInfoState());
                        adapter.notifyItemChanged(index);
                        return;
                    }
                }
            }
        }
    }
}
