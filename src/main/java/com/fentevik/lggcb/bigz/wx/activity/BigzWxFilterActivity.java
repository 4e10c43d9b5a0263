/*
 * Shows a paged, pull-to-refresh list of waybills that match a filter, and lets the user change
 * the filter in place. The launcher passes a filter bean and menu code, initView wires the views
 * and triggers the first refresh, and loadData asks for page 1 on refresh or page nextIndex on
 * load-more. The shared waybillList backs the adapter; the EventBus handlers patch, remove or
 * reload its entries by waybill id, then notify the adapter at the matching index. The filter
 * dialog edits requestBean in place, and a refresh then reruns the query.
 */
package com.fentevik.lggcb.bigz.wx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.bigz.pop.BigzFilterDialog;
import com.fentevik.lggcb.bigz.wx.fragment.BigzWxResultAdapter;
import com.fentevik.lggcb.bigz.wx.request.BgizWxWaybillFilterRequest;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 筛选结果页面
 */

public class BigzWxFilterActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    /**
     * Filter sent with every page request; the filter dialog writes into this same instance, so
     * later pages use the edited filter.
     */
    public WaybillFilterRequest.RequestBean requestBean;
    /**
     * Backing list passed to the adapter; each handler below reads it by adapter position, so its
     * order must stay the same as the displayed rows.
     */
    private List<WaybillResultBean.ListBean> waybillList = new ArrayList<>();
    /**
     * Stays null unless the launching intent carries a non-empty menu code; it is passed to both
     * the adapter and the filter dialog.
     */
    private String menuCode;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseMultiItemQuickAdapter resultAdapter;
    /**
     * Page index for the next load-more, taken from the server's nextIdx after each successful
     * page; refreshes ignore it and always ask for page 1.
     */
    private int nextIndex = 1;
    /**
     * Guards against attaching the empty view to the adapter more than once across refreshes.
     */
    private boolean emptyViewShown;
    private View emptyView;
    private BigzFilterDialog filterDialog;
    /**
     * Set by a confirmed filter change and consumed by the next non-empty refresh, so only the
     * first refresh after filtering jumps back to the top.
     */
    private boolean scrollToTop;

    /**
     * requestBean goes in as a Serializable extra, and initView reads it back with
     * getSerializableExtra under the same key.
     */
    public static void startActivity(Context context, WaybillFilterRequest.RequestBean requestBean, String menuCode) {
        Intent intent = new Intent(context, BigzWxFilterActivity.class);
        intent.putExtra("requestBean", requestBean);
        intent.putExtra("menuCode",menuCode);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bigz_waybill_filter_wx);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null){
            // An empty or missing extra leaves menuCode at its previous value, null on first
            // creation.
            if (!Zutil.isEmpty(intent.getStringExtra("menuCode"))){
                menuCode = intent.getStringExtra("menuCode");
            }
            requestBean = (WaybillFilterRequest.RequestBean) intent.getSerializableExtra("requestBean");
        }

        findViewById(R.id.back_img).setOnClickListener(this);
        titleView = findViewById(R.id.tv_center);
        titleView.setText("筛选结果");

        TextView rightView = findViewById(R.id.tv_right);
        rightView.setText("筛选");
        rightView.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        recyclerView = findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built before any data arrives, over the still-empty waybillList.
        resultAdapter = new BigzWxResultAdapter(waybillList, mActivity, menuCode);
        recyclerView.setAdapter(resultAdapter);
        // Inflated once against the list's parent for layout params without being attached;
        // loadData hands it to the adapter the first time a refresh comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.include_no_data_layout, (ViewGroup)recyclerView.getParent(), false);
        resultAdapter.setOnItemChildClickListener(childClickListener);
        // Starts the refresh animation, which fires the onRefresh listener above and so performs
        // the first load through loadData(true).
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches taps on child views inside a row; the row's bean is looked up by the adapter
     * position in waybillList.
     */
    OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            WaybillResultBean.ListBean listBean = waybillList.get(position);

            // The fast-double-click check drops a second tap that arrives too soon, so a quick
            // double tap does not open the same screen twice.
            if (Util.isFastDoubleClick()) return;
            switch (view.getId()) {
                case R.id.im_hd_state:
                    // Opens the receipt viewer; isLook is "0" only when hdState is "1" and
                    // hybState is "3" together, otherwise "1".
                    ARouter.getInstance().build("/app/UploadVoucherActivity")
                            .withString("title", "查看回单")
                            .withString("state", "1")
                            .withString("taxWaybillId", listBean.getTaxWaybillId())
                            .withString("xid", listBean.getXid())
                            .withString("isLook", "1".equals(listBean.getHdState())
                                    && "3".equals(listBean.getHybState()) ? "0" : "1")
                            .withString("mobileNo",listBean.getMobileNo())
                            .navigation();
                    break;
                // Both the status icon and the go-authenticate button open the same authentication
                // page.
                case R.id.img_authentic_state:
                case R.id.go_authentic:
                    openAuthentic(listBean);
                    break;
                case R.id.abnormal_info:
                    // Shows the rejecting role and reason in a dialog with the button row hidden;
                    // the reason text is made a clickable span only so it gets the yellow
                    // highlight.
                    new CommonDialog(mContext, null)
                            .setTitle("提示")
                            .setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + listBean.getRejectRole() + "驳回！\n")
                                    .append(listBean.getRejectInfo())
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(AppUtil.getCompatColor(R.color.global_yellor_color));
                                        }

                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(@NonNull View view) {
                                            // The span's click only reports the tap to analytics
                                            // and does nothing else.
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    }).create())
                            .setIsBtnLLShow(false)
                            .setCloseImgShow(0)
                            .show();
                    break;
                case R.id.card_view:
                    // Opens the waybill detail page only when the server sent a URL; otherwise a
                    // centered toast asks the user to contact operations.
                    if (!Zutil.isEmpty(listBean.getWayDetailUrl())){
                        IntentUtil.goWebViewActivity(mContext,listBean.getWayDetailUrl());
                    } else {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    }
                    break;
            }
        }
    };

    /**
     * Copies edited waybill fields onto every entry whose taxWaybillId matches. The loop does not
     * stop at the first match, so duplicate ids are all updated and each is notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean contentBean) {
        if (waybillList != null && waybillList.size() > 0) {
            for (int i = 0; i < waybillList.size(); i++) {
                if (contentBean.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
                    waybillList.get(i).setUserFreight(contentBean.getUserFreight());
                    waybillList.get(i).setCartBadgeNo(contentBean.getCartBadgeNo());
                    waybillList.get(i).setDriverName(contentBean.getDriverName());
                    waybillList.get(i).setMobileNo(contentBean.getMobileNo());
                    waybillList.get(i).setGoodsName(contentBean.getGoodsName());
                    waybillList.get(i).setGoodsAmount(contentBean.getGoodsAmount());
                    waybillList.get(i).setTaxWaybillId(contentBean.getTaxWaybillId());
                    waybillList.get(i).setStartPlace(contentBean.getStartPlace());
                    waybillList.get(i).setEndPlace(contentBean.getEndPlace());
                    waybillList.get(i).setTaxWaybillNo(contentBean.getTaxWaybillNo());
                    waybillList.get(i).setSupplyChainLogo(contentBean.getSupplyChainLogo());
                    waybillList.get(i).setUnitPrice(contentBean.getUnitPrice());
                    waybillList.get(i).setUnloadingTonnage(contentBean.getUnloadingTonnage());
                    resultAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * Asks for one page and merges it into waybillList. A refresh clears the list and replaces it
     * with page 1; a load-more appends the page at nextIndex.
     */
    private void loadData(final boolean isRefresh) {
        BgizWxWaybillFilterRequest request = new BgizWxWaybillFilterRequest(isRefresh ? 1 : nextIndex, requestBean, new SimpleApiListener() {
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
                // Runs after success or failure, so the matching spinner is always stopped and the
                // layout can take the next gesture.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (result != null) {
                    WaybillResultBean resultBean = (WaybillResultBean) result.getResult();
                    // nextIdx must be a decimal integer string; it becomes the page index sent by
                    // the next load-more, while a refresh asks for page 1.
                    nextIndex = Integer.parseInt(resultBean.getNextIdx());
                    // A null total keeps the plain title; otherwise the count is shown in
                    // parentheses, e.g. a total of 12 shows the title followed by "（12）".
                    titleView.setText(resultBean.getTotal() == null ? "筛选结果" : "筛选结果（" + resultBean.getTotal() + "）");
                    if (isRefresh) { // 刷新，清空数据源
                        // Dropping cached ViewHolders keeps rows bound to the old result set from
                        // being reused after the list is replaced.
                        if (recyclerView != null)
                            recyclerView.getRecycledViewPool().clear(); // 清空RecyclerView的ViewHolder缓存池
                        waybillList.clear();

                        List<WaybillResultBean.ListBean> list = resultBean.getList();
                        if (list != null && list.size()>0){
                            waybillList.addAll(list);
                        }

                        // An empty refresh sets the empty view once and returns early, so
                        // updateNoMoreState is skipped and the no-more flag keeps its previous
                        // value.
                        if(waybillList.size() == 0){
                            if (!emptyViewShown){
                                emptyViewShown = !emptyViewShown;
                                resultAdapter.setEmptyView(emptyView);
                            }
                            resultAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            resultAdapter.notifyDataSetChanged();
                            // Jumps to the top only on the first non-empty refresh after a filter
                            // change, then clears the flag so ordinary pull-to-refresh keeps the
                            // scroll position.
                            if(scrollToTop){
                                scrollToTop = !scrollToTop;
                                recyclerView.scrollToPosition(0);
                            }
                        }

                    } else { // 加载，追加数据源
                        // A load-more page with a null list adds nothing, and updateNoMoreState
                        // then marks the end of the data.
                        if (resultBean.getList() != null) resultAdapter.addData(resultBean.getList());
                    }

                    // Called for every non-empty refresh and every load-more.
                    updateNoMoreState(isRefresh, resultBean.getList());
                }
            }
        });
        NoHttpUtil.sendRequest(request);
    }

    /**
     * 认证
     */
    private void openAuthentic(WaybillResultBean.ListBean listBean) {
        // Builds the authentication page URL from the row's driver, phone, plate, recognition
        // state, waybill id and auth URL through Zutil.wrapOcrUrl, then opens it in a web view.
        String url = Zutil.wrapOcrUrl(listBean.getDriverName(),listBean.getMobileNo(),listBean.getCartBadgeNo(),listBean.getRecState(),
                listBean.getTaxWaybillId(),listBean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext,url);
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
        }
        // The analytics click report runs after the switch, so it is recorded for every view this
        // listener receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showFilterDialog() {
        // The dialog and its listener are created once and then reused, so its field values carry
        // over between openings.
        if (filterDialog == null) {
            filterDialog = new BigzFilterDialog(mContext, menuCode);
            filterDialog.setListener(new BigzFilterDialog.OnDialogSure() {
                @Override
                public void onSure(WaybillFilterRequest.RequestBean filterRequest) {
                    // Only these seven filter fields are copied from the dialog; any other field
                    // of requestBean keeps the value it had at launch.
                    requestBean.setEndTime(filterRequest.getEndTime());
                    requestBean.setStartTime(filterRequest.getStartTime());
                    requestBean.setHdState(filterRequest.getHdState());
                    requestBean.setTimePeriod(filterRequest.getTimePeriod());
                    requestBean.setOilCard(filterRequest.getOilCard());
                    requestBean.setPayState(filterRequest.getPayState());
                    requestBean.setDriverPayState(filterRequest.getDriverPayState());

                    // Setting the flag before autoRefresh lets the refresh it triggers scroll back
                    // to the top when the new results arrive.
                    scrollToTop = true;
                    if (refreshLayout != null)
                        refreshLayout.autoRefresh();
                }
            });
        }
        // Loads the current filter into the dialog each time it opens, so it shows what the list
        // is filtered by.
        filterDialog.setStates(requestBean).show();
    }

    /**
     * Marks the end of the data only after a load-more that returned a null or empty page; a
     * refresh with rows clears the flag so load-more works again, e.g. after a new filter.
     */
    private void updateNoMoreState(boolean isRefresh, List<WaybillResultBean.ListBean> list) {
        if (!isRefresh && (list == null || list.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 刷新订单 单独订单
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Patches only the first entry with the event's waybill id, giving the entry and the event
        // to CopyUtils.objectClone3113, and rebinds that row.
        if (Zutil.isEmpty(waybillList) || event.getListBean() == null) return;
        for (int i = 0; i <waybillList.size() ; i++) {
            WaybillResultBean.ListBean bean = waybillList.get(i);
            if (event.getListBean().getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                CopyUtils.objectClone3113(waybillList.get(i),event);
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 逐单刷新支付状态
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(WaybillContentNewBean bean) {
        // Updates only the payment info state of the first entry whose id matches, then stops.
        if (Zutil.isEmpty(waybillList)) return;

        for (int i = 0; i < waybillList.size(); i++) {
            WaybillResultBean.ListBean waybillBean = waybillList.get(i);

            if (bean.getTaxWaybillId().equals(waybillBean.getTaxWaybillId())) {
                waybillBean.setPayInfoState(bean.getPayInfoState());
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 协议、保单状态变更后，逐单刷新
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(BigzUploadXyBdEventBean event) {
        if (Zutil.isEmpty(waybillList)) return;

        for (int i = 0; i < waybillList.size(); i++) {
            WaybillResultBean.ListBean waybillBean = waybillList.get(i);

            // Entries with non-empty titleData never match, so only ordinary waybill rows are
            // updated.
            if (Zutil.isEmpty(waybillBean.getTitleData())
                    && event.getTaxWaybillId().equals(waybillBean.getTaxWaybillId())) {
                String type = event.getType();
                // Type "1" sets the agreement state to "2", and type "2" sets the policy state to
                // "1" and stores the trip. Other types change nothing, but the row is still
                // rebound.
                switch (type){
                    case "1": // 协议
                        waybillBean.setXyState("2");
                        break;
                    case "2": // 保单
                        waybillBean.setBdState("1");
                        waybillBean.setTransTrip(event.getTransTrip());
                        break;
                    default:break;
                }
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData data) {
        // Handled only while rows are shown: an event carrying an id removes that waybill, and an
        // event without an id reloads page 1.
        if (waybillList != null && waybillList.size() > 0) {
            if (data.getTaxWaybillId() != null) {
                for (int i = 0; i < waybillList.size(); i++) {
                    if (data.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
                        // Removes the first match only, then notifies the adapter at its old
                        // index.
                        waybillList.remove(waybillList.get(i));
                        resultAdapter.notifyItemRemoved(i);
                        // Rebinds rows after the removed one so their positions stay correct; for
                        // example, removing index 1 from 5 rows leaves 4 and rebinds range (1, 3).
                        // It is skipped when the last row was removed.
                        if (i != waybillList.size()) {
                            resultAdapter.notifyItemRangeChanged(i,waybillList.size() - i);
                        }
                        break;
                    }
                }
            } else {
                // With no id, the whole list reloads from page 1 as a pull-to-refresh would.
                loadData(true);
            }
        }
    }

    /**
     * 认证信息提交回调结果
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean resultBean){
        // Updates the recognition state of every row matching the submitted plate, driver name and
        // phone.
        if (waybillList == null || resultAdapter == null) return;

        for (int i = 0; i < waybillList.size(); i++) {
            // A row needs all three values to match; more than one row can match, and each one is
            // updated.
            if (waybillList.get(i).getCartBadgeNo().equals(resultBean.getCartBadgeNo())
                    && waybillList.get(i).getDriverName().equals(resultBean.getDriverName())
                    && resultBean.getMobileNo().equals(waybillList.get(i).getMobileNo())){

                waybillList.get(i).setRecState(resultBean.getState());
            }
        }
        // Rebinds every row even when nothing matched, because the loop does not track whether any
        // row changed.
        resultAdapter.notifyDataSetChanged();
    }

}
