/*
 * Shows the 待装车 waybills as a grouped RecyclerView. loadWaybills fetches pages through
 * GetWaybillInfoRequestMd and flattens each group into one title row (billState "4") followed by
 * its waybill rows (billState "0"); a refresh also puts a head row (billState "5") first.
 * waybillList is the same list instance the adapter renders, so every change to it is followed by
 * an adapter notify. Pull-to-refresh restarts at page 1, and load-more continues from pageIndex,
 * which the server's nextIdx advances. EventBus handlers, registered while the fragment is
 * attached, patch single rows, remove a waybill or reload the list, and child clicks open detail,
 * certification or receipt pages.
 */
package com.fentevik.lggcb.frgminewaybill.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalbetro.newland.R;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillInfoYwcBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillPaidInfoBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillYwcDataBean;
import com.fentevik.lggcb.frgminewaybill.eventbus.WaybillDzcChooseStateEvent;
import com.fentevik.lggcb.frgminewaybill.request.WaybillPushMsgRequest;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.frgwaybill.request.GetWaybillInfoRequestMd;
import com.fentevik.lggcb.main.request.RequestPaySureRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.ObjectCopyUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待装车
 */

public class WaybillDzcFragmentMd extends BaseWaybillFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private CommonDialog pushDialog;
    private CommonDialog applyDialog;

    /**
     * Receives waybillList itself rather than a copy, so edits to the list reach the screen only
     * through the notify calls made after them.
     */
    private WaybillYszAdapterMd adapter;
    /**
     * Flat list whose rows are told apart by billState: "5" is the head row, "4" a group title
     * carrying titleData, count and groupId, and "0" a waybill. The event handlers treat rows with
     * empty titleData as waybills.
     */
    private List<WaybillResultBean.ListBean> waybillList;

    /**
     * Next page to request. It starts at 1 and is overwritten from the response's nextIdx after
     * each successful load.
     */
    private int pageIndex = 1;
    /**
     * Status filter sent with every list request. Nothing in this class assigns it, so it keeps
     * its initial value.
     */
    private String hybState = "";
    /**
     * Title of the last group header added. On load-more, a group whose title equals it gets no
     * second header, so a group split across pages stays under one title.
     */
    private String groupTitle;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_dzc_fragment_md;
    }

    /**
     * Reloads from page 1 with isRefresh true, which clears the list and rebuilds every header.
     * Pull-to-refresh and RefreshWaybillData events both come here.
     */
    @Override
    public void abRefresh() {
        loadWaybills(1,true);
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.waybill_rcl);
        noDataView = view.findViewById(R.id.no_data_view);
        waybillList = new ArrayList<>();
        adapter = new WaybillYszAdapterMd(waybillList);
        adapter.setFragmentActivity(mContext);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 吸顶条目的类型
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
                // Requests the page saved from the last response's nextIdx without clearing the
                // list, so new rows are appended.
                loadWaybills(pageIndex,false);
            }
        });
        // The first load is treated as a refresh and uses pageIndex, which is 1 on a new instance.
        loadWaybills(pageIndex,true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Events reach the handlers below only between onAttach and onDetach. All of them are
        // marked for the main thread, so they can touch the adapter directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData event){
        if (!TextUtils.isEmpty(event.getTaxWaybillId())){
            // 局部删除
            removeWaybillById(event.getTaxWaybillId());
        }else {
            if (refreshLayout != null) {
                //刷新
                abRefresh();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.myBill_watingLoading_page));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible begins a timed analytics event and onInvisible ends it, so the event measures
        // the time the page is shown.
        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.myBill_watingLoading_page));
    }

    protected void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void showList() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a dialog whose confirm button sends the payment confirmation request for the given
     * waybill.
     */
    private void showApplyDialog(String tip, String taxWaybillId){
        applyDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener(){
            @Override
            public void onConfirmBtnClick(boolean isChecked) {
                requestPaySure(taxWaybillId);
            }
        }).setTitle("提示").setTip(tip).setIsCancelBtnShow(true).setConfirmBtn("申请支付");
        applyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        if (!Zutil.isEmpty(waybillList) && event.getListBean() != null) {
            for (int i = 0; i < waybillList.size(); i++) {
                WaybillResultBean.ListBean listBean = waybillList.get(i);
                if (event.getListBean().getTaxWaybillId().equals(listBean.getTaxWaybillId())){
                    CopyUtils.objectClone3113(waybillList.get(i), event);
                    //刷新
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }


    /**
     * On success with isRefresh, the list is cleared and the head row added. Each group then adds
     * a title row, always on refresh but on load-more only when its title differs from groupTitle,
     * followed by its children marked "0". Example: a refresh returning group A with 2 children
     * and group B with 1 gives [head, A, a1, a2, B, b1]. A next page that starts with group B adds
     * only its children. A failure or error leaves the list unchanged and shows a toast.
     */
    private void loadWaybills(int pageIdx,boolean isRefresh){
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setHybState(hybState);
        NoHttpUtil.sendRequest(new GetWaybillInfoRequestMd(mContext, searchConditionBean, pageIdx, new SimpleApiListener<WaybillYwcDataBean>() {
            @Override
            public void onSuccess(HttpResult<WaybillYwcDataBean> returnBeanResult) {
                if (isRefresh){
                    waybillList.clear();
                    waybillList.add(new WaybillResultBean.ListBean().setBillState("5"));
                }
                if (returnBeanResult.getResult() != null){
                    WaybillYwcDataBean ywcDataBean = returnBeanResult.getResult();
                    if (ywcDataBean != null && !Zutil.isEmpty(ywcDataBean.getList())){
                        for (WaybillInfoYwcBean ywcBean : ywcDataBean.getList()){
                            if (isRefresh) {//仅刷新，添加分组title、分组条目
                                if (recyclerView != null) {
                                    // Clears cached row views before the list is rebuilt, so views
                                    // recycled from the old rows are not handed back to the new
                                    // ones.
                                    recyclerView.getRecycledViewPool().clear();
                                }
                                groupTitle = ywcBean.getTitle();
                                waybillList.add(new WaybillResultBean.ListBean().setBillState("4")
                                        .setTitleData(ywcBean.getTitle()).setTitleDataCount(ywcBean.getChildCount()).setGroupId(ywcBean.getGroupId()));
                            } else {
                                if (!Zutil.isEmpty(ywcBean.getTitle()) && !ywcBean.getTitle().equals(groupTitle)) {
                                    groupTitle = ywcBean.getTitle();
                                    waybillList.add(new WaybillResultBean.ListBean().setBillState("4")
                                            .setTitleData(ywcBean.getTitle()).setTitleDataCount(ywcBean.getChildCount()).setGroupId(ywcBean.getGroupId()));
                                }
                            }
                            if (!Zutil.isEmpty(ywcBean.getChildList())){
                                for (WaybillResultBean.ListBean childBean : ywcBean.getChildList()){
                                    waybillList.add(childBean.setBillState("0"));
                                }
                            }
                        }
                    }
                    // The response's nextIdx is parsed as an integer and becomes the page that the
                    // next load-more requests.
                    pageIndex = Integer.parseInt(returnBeanResult.getResult().getNextIdx());
                    updateLoadMoreState(isRefresh, ywcDataBean.getList());
                }
                // A list holding only the head row means the refresh brought no waybills. It is
                // emptied, so the empty view shows instead of a lone header.
                if (waybillList.size() == 1) {
                    waybillList.clear();
                }
                if (Zutil.isEmpty(waybillList)) {
                    showEmptyView();
                } else {
                    adapter.notifyDataSetChanged();
                    showList();
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

        }));
    }

    /**
     * 实现认证功能需要调起h5页面
     */
    private void openCertification(WaybillResultBean.ListBean item) {
        // Builds the certification H5 address from the row's driver, phone, plate, recognition
        // state, waybill id and member auth URL, then opens it in the web view.
        String url = Zutil.wrapOcrUrl(item.getDriverName(),
                item.getMobileNo(),
                item.getCartBadgeNo(),
                item.getRecState(),
                item.getTaxWaybillId(),
                item.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, url);
    }

    private void requestPaySure(final String taxWaybillId) {
        // Only a successful confirmation opens the payment-application H5 page, with the waybill
        // id and type=0. Failures show the server's message or the network-error text.
        NoHttpUtil.sendRequest(new RequestPaySureRequest(mContext, taxWaybillId, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult returnBeanResult) {
                IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_APPLY + "?taxWaybillId=" + taxWaybillId +
                        "&type=" + "0");
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

        }));
    }

    /**
     * 更新加载更多 状态
     */
    private void updateLoadMoreState(boolean isRefresh, List<WaybillInfoYwcBean> list){
        // Load-more stays enabled after any refresh and after a page with at least one group. A
        // load-more page with a null or empty list turns it off. Example: load-more returning 0
        // groups sets noMoreData to true.
        if (isRefresh || (list != null && list.size() != 0)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillDzcChooseStateEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean bean) {
        if (!Zutil.isEmpty(waybillList)){
            for (int i=0;i < waybillList.size();i++){
                WaybillResultBean.ListBean listBean = waybillList.get(i);
                if (Zutil.isEmpty(listBean.getTitleData())){
                    if (bean.getTaxWaybillId().equals(listBean.getTaxWaybillId())){
                        ObjectCopyUtil.Companion.objectCopy(listBean,bean);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Confirm pushes a message to the driver. The left button dials the phone, but only when the
     * number is not empty, and otherwise just closes.
     */
    private void showPhoneDialog(String tip, final String taxWaybillId, final String phone){
        pushDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener(){
            @Override
            public void onConfirmBtnClick(boolean isChecked) {
                pushMessage(taxWaybillId, phone);
            }

            @Override
            public void onCancelLeftBtnClick(boolean isChecked) {
                if (!TextUtils.isEmpty(phone)){
                    IntentUtil.makeCall(mContext, "tel:"+phone);
                }
            }

        }).setTitle("提示").setTip(tip).setIsCancelBtnShow(true).setCloseImgShow(View.VISIBLE).setCancleBtn("拨打电话").setConfirmBtn("推送消息");
        pushDialog.show();
    }

    //推送消息
    private void pushMessage(final String taxWaybillId, String phone){
        NoHttpUtil.sendRequest(new WaybillPushMsgRequest(mContext, taxWaybillId, phone, new SimpleApiListener<WaybillPaidInfoBean>() {
            @Override
            public void onSuccess(HttpResult<WaybillPaidInfoBean> returnBeanResult) {
                // A successful response whose reCode is "2" gets the send-limit toast. Any other
                // code gets the success toast.
                if ("2".equals(returnBeanResult.getReCode())){
                    Util.toastCenter("当前订单的短信发送次数已达上限，请拨打电话与司机联系接单");
                }else {
                    Util.toastCenter("消息推送成功！");
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

        }));
    }

    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked row is read first, then taps that come too quickly after the last one
            // are dropped. The card opens wayDetailUrl, or shows a toast when that address is
            // empty.
            WaybillResultBean.ListBean listBean = (WaybillResultBean.ListBean) adapter.getItem(position);
            if (Util.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.card_view:
                    if (!Zutil.isEmpty(listBean.getWayDetailUrl()))
                        IntentUtil.goWebViewActivity(mContext, listBean.getWayDetailUrl());
                    else
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    break;
                case R.id.img_authentic_state://认证状态图
                    openCertification(listBean);
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                    break;
                case R.id.go_authentic://去认证按钮
                    openCertification(listBean);
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                    break;
                case R.id.im_hd_state://回单状态图
                    // Opens the receipt page through ARouter. isLook is "0" only when hdState is
                    // "1" and hybState is "3"; every other combination passes "1".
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean bean) {
        if (!Zutil.isEmpty(waybillList)) {
            for (WaybillResultBean.ListBean listBean : waybillList) {
                if (Zutil.isEmpty(listBean.getTitleData())) {
                    if (bean.getMobileNo().equals(listBean.getMobileNo()) && bean.getCartBadgeNo().equals(listBean.getCartBadgeNo()) && bean.getDriverName().equals(listBean.getDriverName())){
                        listBean.setRecState(bean.getState());
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Walks only the fields declared on newO's own class, not inherited ones. A field takes oldO's
     * value only when both values are non-null and differ, so nulls on either side leave it
     * unchanged.
     */
    private void copyFields(Object newO ,Object oldO) {
        Field[] fields = newO.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object fieldV1 = null;
            try {
                fieldV1 = field.get(newO);
                Object fieldV2 = field.get(oldO);
                if (fieldV1!=null && fieldV2!=null && !fieldV1.equals(fieldV2)){
                    field.set(newO,fieldV2);
                }
                field.setAccessible(false);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the list in order and collects each title row passed into cList. Since a group's title
     * comes before its waybills, the matching waybill's title is already collected when the
     * waybill is found. The method returns after the first match.
     */
    private void removeWaybillById(String taxWaybillId) {
        if (Zutil.isEmpty(waybillList)){
            return;
        }
        // 已遍历过的分组标题
        List<WaybillResultBean.ListBean> cList = new ArrayList<>();
        for (int i = 0; i < waybillList.size(); i++) {
            if (Zutil.isEmpty(waybillList.get(i).getTitleData())){
                if (taxWaybillId.equals(waybillList.get(i).getTaxWaybillId())) {
                    String upgId = waybillList.get(i).getGroupId();
                    LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~  i = "+i+"~~ 上gId: "+waybillList.get(i).getGroupId());
                    waybillList.remove(i);
                    // The range-changed notice after the removal rebinds every later row, because
                    // their positions have each shifted down by one.
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, waybillList.size() - i);
                    for (int j = 0; j < cList.size(); j++) {
                        LogPrintUtil.zhangshi("xxx:匹配到 ~~ 上gId: "+upgId+"下gId: "+cList.get(j).getGroupId());
                        if (upgId.equals(cList.get(j).getGroupId())) {
                            try {
                                // A non-numeric count throws here. The catch below logs it and
                                // leaves the title row unchanged.
                                int count = Integer.parseInt(cList.get(j).getTitleDataCount());
                                // Looked up after the waybill is removed. The title sits above the
                                // removed row, so its index is not shifted.
                                int position = waybillList.indexOf(cList.get(j));

                                if (count == 1){//如果时间组下只有一条数据，则直接移除时间标题栏即可
                                    LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~ position: "+position);
                                    waybillList.remove(position);
                                    adapter.notifyItemRemoved(position);
                                }else{
                                    LogPrintUtil.zhangshi("xxx:匹配到 >> 1 ~~ position: "+position);
                                    // Example: a title with count "3" becomes "2" and is redrawn
                                    // in place. A count of 1 takes the branch above and removes
                                    // the title instead.
                                    waybillList.get(position).setTitleDataCount((count-1)+"");
                                    adapter.notifyItemChanged(position);
                                }

                            }catch (Exception e){
                                LogPrintUtil.zhangshi("xxx:运单id:"+taxWaybillId+"的时间组count给的不是数字");
                            }
                        }
                    }
                    return;
                }
            } else {
                cList.add(waybillList.get(i));
            }
            adapter.notifyDataSetChanged();
        }

    }

}
