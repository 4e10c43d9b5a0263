/*
 * Shows one waybill list tab, chosen by the type argument (1 or 2 per the field comment), as a
 * RecyclerView with pull-to-refresh and load-more. loadData requests a page and flattens the reply
 * into the shared resultList. On refresh that list holds a leading billState "5" row, then, for
 * each group, a billState "4" header row followed by the group's child rows, and billState tells
 * the kinds apart. EventBus subscriptions, active from onAttach to onDetach, either reload page 1
 * or patch matching rows in place and redraw only the changed position. Taps on row children open
 * a rejection dialog, the receipt screen, an authentication web page or the detail web page.
 */
package com.fentevik.lggcb.bigz.waybill;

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
import com.fentevik.lggcb.bigz.adapter.BigzWaybillResultAdapter;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillInfoYwcBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.frgwaybill.bean.WaybillYszDataBean;
import com.fentevik.lggcb.frgwaybill.request.GetWaybillYszInfoRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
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

/**
 * desc 运单列表（运输中/已完成）
 */
public class BigzYszFragment extends BaseWaybillFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<WaybillResultBean.ListBean> resultList;
    private BigzWaybillResultAdapter listAdapter;
    /**
     * The page the next load-more asks for. It starts at 1 and after each successful reply is
     * replaced by the server's nextIdx, not by page + 1.
     */
    private int pageIndex = 1;
    /**
     * Sent as the payState filter on every request; nothing in this class changes it from empty.
     */
    private String payState = "";
    /**
     * Title of the last group header appended. Load-more uses it so a group that continues onto
     * the next page does not get a second header.
     */
    private String lastTitle;
    private View noDataView;
    //1表示运输中,2表示已完成
    private int type;

    /**
     * 处理列表子控件点击事件
     */
    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is looked up before the double-click check, and repeated fast taps are then
            // dropped without any action.
            WaybillResultBean.ListBean item = (WaybillResultBean.ListBean) adapter.getItem(position);
            if (Util.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.abnormal_info:
                    // The dialog text names the rejecting role and appends the rejection info; the
                    // clickable span only recolors that text and reports taps to analytics.
                    new CommonDialog(mContext, null).setTitle("提示").
                            setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + item.getRejectRole() +
                                    "驳回！\n").append(item.getRejectInfo()).setClickSpan(new ClickableSpan() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(@NonNull View view) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(AppUtil.getCompatColor(R.color.global_yellor_color));
                                }
                            }).create())
                            .setIsBtnLLShow(false)
                            .setCloseImgShow(0)
                            .show();
                    break;
                case R.id.img_authentic_state:
                case R.id.go_authentic:
                    openAuthenticPage(item);
                    break;
                case R.id.im_hd_state:
                    // isLook is "0" only when hdState is "1" and hybState is "3" together; any
                    // other pair, such as hdState "1" with hybState "2", sends "1".
                    ARouter.getInstance().build("/app/UploadVoucherActivity")
                            .withString("title", "查看回单")
                            .withString("state", "1")
                            .withString("taxWaybillId", item.getTaxWaybillId())
                            .withString("xid", item.getXid())
                            .withString("isLook", "1".equals(item.getHdState()) && "3".equals(item.getHybState()) ? "0" : "1")
                            .withString("mobileNo", item.getMobileNo())
                            .navigation();
                    break;
                case R.id.card_view:
                    /**
                     * 跳转到运单详情页面
                     * */
                    if (!Zutil.isEmpty(item.getWayDetailUrl())) {
                        // An empty detail URL shows a centered toast instead of opening the web
                        // view.
                        IntentUtil.goWebViewActivity(mContext, item.getWayDetailUrl());
                    } else {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    }
                    break;
            }
        }
    };

    /**
     * The type travels in the fragment arguments, which onCreate reads, so it is restored when the
     * system re-creates the fragment.
     */
    public static BaseWaybillFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BigzYszFragment fragment = new BigzYszFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void abRefresh() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bigz_ysz_fragment;
    }

    @Override
    public void initialViews(View mInflate, LayoutInflater inflater) {
        refreshLayout = mInflate.findViewById(R.id.refreshLayout);
        recyclerView = mInflate.findViewById(R.id.rv_list);
        noDataView = mInflate.findViewById(R.id.no_data_view);
        // The adapter receives this same list instance, so every later change to resultList must
        // be followed by a notify call on listAdapter to show up.
        resultList = new ArrayList<>();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout box) {
                // A refresh always asks for page 1, while load-more reuses pageIndex as set by the
                // last successful response.
                loadData(1, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout box) {
                // pageIndex here is whatever the last successful reply set; after a failure it
                // stays unchanged, so the same page is retried.
                loadData(pageIndex, false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(4).create());
        listAdapter = new BigzWaybillResultAdapter(resultList, mContext, UserInfoUtil.isBigzZiyouAccount());
        listAdapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(listAdapter);
        // The first load is a refresh using pageIndex, which is still 1 at this point.
        loadData(pageIndex, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens here and unregistration in onDetach, so events are received only
        // while the fragment is attached, possibly before initialViews has run.
        EventBus.getDefault().register(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is set from the arguments that newInstance placed; it decides the request filter
        // and the billState given to child rows.
        type = getArguments().getInt("type");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData biz) {
        LogPrintUtil.yangshirong("刷新运单" + biz);
        // The view may not be built yet when the event arrives, because registration happens in
        // onAttach; in that case the event is dropped.
        if (refreshLayout == null) {
            return;
        }
        loadData(1, true);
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
    public void onEvent(OcrCommitResultBean biz) {
        // Every non-header row whose mobile number, plate and driver name all equal the event's
        // gets the new recState. Several rows can match, so there is no early exit, and the whole
        // list is redrawn afterwards.
        if (!Zutil.isEmpty(resultList)) {
            for (WaybillResultBean.ListBean bean : resultList) {
                if (Zutil.isEmpty(bean.getTitleData())) {
                    if (biz.getMobileNo().equals(bean.getMobileNo()) && biz.getCartBadgeNo().equals(bean.getCartBadgeNo()) && biz.getDriverName().equals(bean.getDriverName())) {
                        bean.setRecState(biz.getState());
                    }
                }
            }
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * isRefresh decides both whether resultList is rebuilt or appended to and which spinner
     * onFinish stops. onError and onFailed only show a toast and leave the list as it was.
     */
    private void loadData(int page, boolean isRefresh) {
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setPayState(payState);
        searchConditionBean.setType(type);
        NoHttpUtil.sendRequest(new GetWaybillYszInfoRequest(mContext, searchConditionBean, page, new SimpleApiListener<WaybillYszDataBean>() {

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
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult<WaybillYszDataBean> result) {
                // A null result shows the empty view and leaves pageIndex and the no-more state
                // unchanged.
                if (result.getResult() != null) {
                    WaybillYszDataBean datas = result.getResult();
                    if (isRefresh) {
                        resultList.clear();
                        // On refresh the billState "5" row is always put first, even when no
                        // groups follow.
                        resultList.add(new WaybillResultBean.ListBean().setBillState("5"));
                        if (datas == null || Zutil.isEmpty(datas.getList())) {
                            showEmpty();
                        } else {
                            for (WaybillInfoYwcBean bean : datas.getList()) {
                                // After the loop, lastTitle holds the last group's title, which
                                // the next load-more compares against.
                                lastTitle = bean.getTitle();
                                resultList.add(new WaybillResultBean.ListBean()
                                        .setBillState("4").setTitleData(bean.getTitle())
                                        .setTitleDataCount(bean.getChildCount())
                                        .setGroupId(bean.getGroupId()));
                                if (!Zutil.isEmpty(bean.getChildList())) {
                                    for (WaybillResultBean.ListBean bean1 : bean.getChildList()) {
                                        // Children get billState "1" on the type 1 tab and "2"
                                        // otherwise; "2" + "" is just "2".
                                        resultList.add(bean1.setBillState(type == 1 ? "1" : "2" + ""));

                                    }
                                }
                            }
                            showList();
                            listAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A null group list on load-more is treated as empty, so nothing is
                        // appended and updateNoMoreState marks the end.
                        for (WaybillInfoYwcBean bean : datas.getList() == null ? new ArrayList<WaybillInfoYwcBean>() : datas.getList()) {
                            if (!Zutil.isEmpty(bean.getTitle())) {
                                // A header is added only for a non-empty title that differs from
                                // lastTitle. If page 1 ends in group "A" and page 2 starts with
                                // "A", page 2's children go under the existing "A" header; an
                                // empty title adds no header at all.
                                if (!bean.getTitle().equals(lastTitle)) {
                                    lastTitle = bean.getTitle();
                                    resultList.add(new WaybillResultBean.ListBean()
                                            .setBillState("4").setTitleData(bean.getTitle())
                                            .setTitleDataCount(bean.getChildCount())
                                            .setGroupId(bean.getGroupId()));
                                }
                            }
                            if (!Zutil.isEmpty(bean.getChildList())) {
                                for (WaybillResultBean.ListBean bean1 : bean.getChildList()) {
                                    resultList.add(bean1.setBillState(type == 1 ? "1" : "2" + ""));

                                }
                            }
                        }
                        listAdapter.notifyDataSetChanged();

                    }
                    // nextIdx must parse as a decimal integer; the server, not this code, decides
                    // which page comes next.
                    pageIndex = Integer.parseInt(result.getResult().getNextIdx());
                    updateNoMoreState(isRefresh, datas.getList());
                } else {
                    showEmpty();
                }
            }
        }));

    }

    /**
     * Only a load-more that returns no groups marks the end of data; any refresh clears that mark,
     * so load-more works again after pulling down.
     */
    private void updateNoMoreState(boolean isRefresh, List<WaybillInfoYwcBean> resultLists) {
        if (!isRefresh && (resultLists == null || resultLists.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigzUploadXyBdEventBean biz) {
        if (Zutil.isEmpty(resultList)) {
            return;
        }
        // Header rows are skipped, and only the first row with the event's waybill id is changed.
        // Type "1" sets xyState to "2", and type "2" sets bdState to "1" and copies transTrip. Any
        // other type still redraws the row.
        for (int i = 0; i < resultList.size(); i++) {
            WaybillResultBean.ListBean bean = resultList.get(i);
            if (Zutil.isEmpty(bean.getTitleData())) {
                if (biz.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    switch (biz.getType()) {
                        case "1":
                            bean.setXyState("2");
                            break;
                        case "2":
                            bean.setBdState("1");
                            bean.setTransTrip(biz.getTransTrip());
                            break;
                        default:
                            break;
                    }
                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 打开认证页面
     */
    private void openAuthenticPage(WaybillResultBean.ListBean resultBean) {
        // The URL is built by Zutil.wrapOcrUrl from the row's driver, phone, plate, recognition
        // state, waybill id and auth URL, then opened in the web view.
        String localUrl = Zutil.wrapOcrUrl(resultBean.getDriverName(), resultBean.getMobileNo(), resultBean.getCartBadgeNo(), resultBean.getRecState(), resultBean.getTaxWaybillId(), resultBean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, localUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean biz) {
        if (Zutil.isEmpty(resultList)) {
            return;
        }
        // The first non-header row with the event's waybill id gets the event's freight, fees,
        // people, goods, places and numbers copied over, and only that position is redrawn.
        for (int i = 0; i < resultList.size(); i++) {
            WaybillResultBean.ListBean bean = resultList.get(i);
            if (Zutil.isEmpty(bean.getTitleData())) {
                if (biz.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    bean.setUserFreight(biz.getUserFreight());
                    bean.setLossFee(biz.getLossFee());
                    bean.setFreightIncr(biz.getFreightIncr());
                    bean.setPrepayments(biz.getPrepayments());
                    bean.setCartBadgeNo(biz.getCartBadgeNo());
                    bean.setDriverName(biz.getDriverName());
                    bean.setMobileNo(biz.getMobileNo());
                    bean.setGoodsName(biz.getGoodsName());
                    bean.setGoodsAmount(biz.getGoodsAmount());
                    bean.setNote(biz.getNote());
                    bean.setTaxWaybillId(biz.getTaxWaybillId());
                    bean.setBackFee(biz.getBackFee());
                    bean.setStartPlace(biz.getStartPlace());
                    bean.setEndPlace(biz.getEndPlace());
                    bean.setTaxWaybillNo(biz.getTaxWaybillNo());
                    bean.setSupplyChainLogo(biz.getSupplyChainLogo());
                    bean.setUnitPrice(biz.getUnitPrice());
                    bean.setUnloadingTonnage(biz.getUnloadingTonnage());

                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent biz) {
        if (Zutil.isEmpty(resultList) || biz.getListBean() == null) {
            return;
        }
        // Unlike the other handlers, this one does not skip header rows; it compares each row's
        // waybill id with the event bean's id. The first match is filled from the event by
        // CopyUtils.objectClone3113 and redrawn.
        for (int i = 0; i < resultList.size(); i++) {
            WaybillResultBean.ListBean bean = resultList.get(i);
            if (biz.getListBean().getTaxWaybillId().equals(bean.getTaxWaybillId())) {

                CopyUtils.objectClone3113(resultList.get(i), biz);
                listAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentNewBean biz) {
        if (Zutil.isEmpty(resultList)) {
            return;
        }
        // Updates only payInfoState on the first non-header row with the event's waybill id.
        for (int i = 0; i < resultList.size(); i++) {
            WaybillResultBean.ListBean bean = resultList.get(i);
            if (Zutil.isEmpty(bean.getTitleData())) {
                if (biz.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    bean.setPayInfoState(biz.getPayInfoState());

                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

}
