/*
 * Shows a paged list of waybills filtered by a request bean taken from the launching intent,
 * loading pages through WaybillFilterRequest on pull-to-refresh and load-more. The filter button
 * opens a BigzFilterDialog whose confirmed values are copied into that same requestBean before a
 * refresh, so every later page uses the new filter. The main-thread @Subscribe methods patch,
 * remove or re-mark entries of waybillList in place and notify the adapter at the same positions,
 * so the list and the adapter's rows must stay in step. Item child clicks open a detail web page,
 * the OCR web page, a reject-reason dialog or the receipt screen.
 */
package com.fentevik.lggcb.bigz.activity;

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
import com.fentevik.lggcb.bigz.adapter.BigzWaybillResultAdapter;
import com.fentevik.lggcb.bigz.pop.BigzFilterDialog;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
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

public class BigzWaybillFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filter criteria sent with every page request. The filter dialog edits this object field by
     * field rather than replacing it.
     */
    public WaybillFilterRequest.RequestBean requestBean;

    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built over waybillList in initView. The event handlers use waybillList indexes directly as
     * adapter positions in their notify calls.
     */
    private BaseMultiItemQuickAdapter adapter;
    private List<WaybillResultBean.ListBean> waybillList = new ArrayList<>();
    private View emptyView;
    /**
     * Page number sent with the next load-more. A refresh asks for page 1, and every successful
     * response replaces it with the server's next index.
     */
    private int pageIndex = 1;
    private BigzFilterDialog filterDialog;
    /**
     * Makes setEmptyView run only on the first refresh that comes back empty. It is never reset,
     * so the same empty view is attached at most once.
     */
    private boolean emptyViewShown;
    /**
     * Set when a filter is confirmed and cleared by the next refresh that returns at least one
     * item. An empty refresh returns early, so the flag stays pending until a later non-empty
     * refresh.
     */
    private boolean scrollToTopPending;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bigz_waybill_filter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra yields null when the extra is absent, and requestBean then
            // stays null.
            requestBean = (WaybillFilterRequest.RequestBean) intent.getSerializableExtra("requestBean");
        }

        findViewById(R.id.back_img).setOnClickListener(this);
        titleView = findViewById(R.id.tv_center);
        titleView.setText("筛选结果");
        TextView rightText = findViewById(R.id.tv_right);
        rightText.setText("筛选");
        rightText.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWaybills(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadWaybills(false);
            }
        });

        recyclerView = findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The account flag is read once, when the adapter is created.
        adapter = new BigzWaybillResultAdapter(waybillList, mActivity, UserInfoUtil.isBigzZiyouAccount());
        recyclerView.setAdapter(adapter);
        // Inflated against the list's parent only for layout params (attachToRoot is false); it is
        // attached later through setEmptyView.
        emptyView = getLayoutInflater().inflate(
                R.layout.include_no_data_layout,
                (ViewGroup) recyclerView.getParent(),
                false);

        // 添加监听
        adapter.setOnItemChildClickListener(childClickListener);

        // autoRefresh fires the OnRefreshListener above, so the first page is loaded by
        // loadWaybills(true) with no separate call.
        refreshLayout.autoRefresh();
    }

    OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes waybillList, which is the list the adapter was built over. The
            // entry is read before the double-click guard.
            final WaybillResultBean.ListBean contentBean = waybillList.get(position);
            // A tap that follows the previous one too closely is dropped, so a double tap cannot
            // open two screens.
            if (Util.isFastDoubleClick()) {
                return;
            }

            switch (view.getId()) {
                case R.id.card_view:
                    // An empty detail URL shows a toast instead of opening an empty web page.
                    if (!Zutil.isEmpty(contentBean.getWayDetailUrl())) {
                        IntentUtil.goWebViewActivity(mContext, contentBean.getWayDetailUrl());
                    } else {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    }
                    break;
                case R.id.go_authentic:
                case R.id.img_authentic_state:
                    openOcrWebView(contentBean);
                    break;
                case R.id.abnormal_info: {
                    // The tip is the reject role and reject reason built as a spannable. The click
                    // span only recolours that text and records a tracking click.
                    new CommonDialog(mContext, null).setTitle("提示").setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + contentBean.getRejectRole() + "驳回！\n")
                                    .append(contentBean.getRejectInfo())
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
                                    .create())
                            .setIsBtnLLShow(false).setCloseImgShow(0).show();
                    break;
                }
                case R.id.im_hd_state:
                    // isLook is "0" only when hdState is "1" and hybState is "3". For example,
                    // hdState "1" with hybState "2" sends "1".
                    ARouter.getInstance().build("/app/UploadVoucherActivity")
                            .withString("title", "查看回单")
                            .withString("state", "1")
                            .withString("taxWaybillId", contentBean.getTaxWaybillId())
                            .withString("xid", contentBean.getXid())
                            .withString("isLook", ("1".equals(contentBean.getHdState()) && "3".equals(contentBean.getHybState())) ? "0" : "1")
                            .withString("mobileNo", contentBean.getMobileNo())
                            .navigation();
                    break;

            }
        }
    };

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
        // Runs after the switch for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Stores requestBean under "requestBean", the key initView reads, so the bean's class must be
     * Serializable.
     */
    public static void startActivity(Context context, WaybillFilterRequest.RequestBean requestBean) {
        Intent intent = new Intent(context, BigzWaybillFilterActivity.class);
        intent.putExtra("requestBean", requestBean);
        context.startActivity(intent);
    }

    // 更新运单列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean contentBean) {
        // Copies thirteen fields onto every entry with the same taxWaybillId. It does not stop at
        // the first match, and it notifies each matching row separately.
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
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * isRefresh picks both the page (1 on refresh) and how the result is applied: replace the list
     * or append to it.
     */
    private void loadWaybills(boolean isRefresh) {
        // A refresh always asks for page 1. A load-more sends the next index saved from the last
        // successful response.
        NoHttpUtil.sendRequest(new WaybillFilterRequest(mContext, isRefresh ? 1 : pageIndex, requestBean, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult != null) {
                    WaybillResultBean resultBean = (WaybillResultBean) httpResult.getResult();
                    // The server's next index must be a decimal integer string, because it is
                    // parsed with Integer.parseInt.
                    pageIndex = Integer.parseInt(resultBean.getNextIdx());
                    // The total is appended in full-width brackets when present. For example, a
                    // total of 12 gives "筛选结果（12）"; a null total leaves the bare title.
                    titleView.setText(resultBean.getTotal() == null ? "筛选结果" : ("筛选结果（" + resultBean.getTotal() + "）"));
                    if (isRefresh) {
                        // Drops cached item views before the whole list is replaced.
                        if (recyclerView != null) recyclerView.getRecycledViewPool().clear();
                        waybillList.clear();

                        List<WaybillResultBean.ListBean> listBeans = resultBean.getList();
                        if (listBeans != null && listBeans.size() > 0) {
                            waybillList.addAll(listBeans);
                        }

                        // An empty refresh returns here, after attaching the empty view and
                        // notifying. This skips updateLoadMoreState and the pending scroll to top.
                        if (waybillList.size() == 0) {
                            if (!emptyViewShown) {
                                emptyViewShown = !emptyViewShown;
                                adapter.setEmptyView(emptyView);
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        adapter.notifyDataSetChanged();
                        if (scrollToTopPending) {
                            scrollToTopPending = !scrollToTopPending;
                            recyclerView.scrollToPosition(0);
                        }
                    } else {
                        // Load-more pages go through adapter.addData, not straight into
                        // waybillList, so the adapter inserts and notifies the new rows itself.
                        if (resultBean.getList() != null) adapter.addData(resultBean.getList());
                    }

                    // Runs for a non-empty refresh and for every load-more response, including an
                    // empty one.
                    updateLoadMoreState(isRefresh, resultBean.getList());
                }
            }

            @Override
            public void onError(Exception exception) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }

            @Override
            public void onFinish() {
                // onFinish ends whichever animation this call started, whether the request
                // succeeded, failed or errored.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }));
    }


    private void openOcrWebView(WaybillResultBean.ListBean contentBean) {
        // The OCR page URL is built from the driver name, mobile number, plate number, recognition
        // state, waybill id and member auth URL of the tapped entry.
        String url = Zutil.wrapOcrUrl(contentBean.getDriverName(), contentBean.getMobileNo(), contentBean.getCartBadgeNo(),
                contentBean.getRecState(), contentBean.getTaxWaybillId(), contentBean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, url);
    }

    private void showFilterDialog() {
        // The dialog and its listener are created once and reused. Later taps only refresh its
        // states and show it again.
        if (filterDialog == null) {
            filterDialog = new BigzFilterDialog(mContext);
            filterDialog.setListener(new BigzFilterDialog.OnDialogSure() {
                @Override
                public void onSure(WaybillFilterRequest.RequestBean requestBean) {
                    // Seven filter fields are copied onto the existing requestBean. Every other
                    // field keeps its old value for the next request.
                    BigzWaybillFilterActivity.this.requestBean.setEndTime(requestBean.getEndTime());
                    BigzWaybillFilterActivity.this.requestBean.setStartTime(requestBean.getStartTime());
                    BigzWaybillFilterActivity.this.requestBean.setHdState(requestBean.getHdState());
                    BigzWaybillFilterActivity.this.requestBean.setTimePeriod(requestBean.getTimePeriod());
                    BigzWaybillFilterActivity.this.requestBean.setOilCard(requestBean.getOilCard());
                    BigzWaybillFilterActivity.this.requestBean.setPayState(requestBean.getPayState());
                    BigzWaybillFilterActivity.this.requestBean.setDriverPayState(requestBean.getDriverPayState());

                    // The flag is set before autoRefresh, so the refresh's success handler sees it
                    // and scrolls back to the first item.
                    scrollToTopPending = true;
                    if (refreshLayout != null)
                        refreshLayout.autoRefresh();
                }
            });
        }
        // The current requestBean is pushed into the dialog before each show, so it opens on the
        // filter now in use.
        filterDialog.setStates(requestBean).show();
    }

    /**
     * "No more data" is cleared after any refresh and after a load-more that returns items. It is
     * set only when a load-more returns null or an empty list; for example, a page of 0 items
     * stops further load-more.
     */
    private void updateLoadMoreState(boolean isRefresh, List<?> data) {
        if (isRefresh || (data != null && data.size() != 0)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * 刷新某条运单信息
     *
     * @param event RefreshWaybillSingleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Returns when the list is empty or the event has no bean. Otherwise only the first entry
        // whose taxWaybillId matches the event bean's is handed with the event to
        // CopyUtils.objectClone3113, and then its row is redrawn.
        if (Zutil.isEmpty(waybillList) || event.getListBean() == null) {
            return;
        }
        for (int i = 0; i < waybillList.size(); i++) {
            WaybillResultBean.ListBean bean = waybillList.get(i);
            if (event.getListBean().getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                CopyUtils.objectClone3113(waybillList.get(i), event);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 刷新某条运单信息（支付状态）
     *
     * @param event WaybillContentNewBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentNewBean event) {
        // Only payInfoState is copied, and only onto the first entry whose taxWaybillId matches.
        if (Zutil.isEmpty(waybillList)) {
            return;
        }
        for (int i = 0; i < waybillList.size(); i++) {
            WaybillResultBean.ListBean bean = waybillList.get(i);
            if (event.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                bean.setPayInfoState(event.getPayInfoState());
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    // 单个运单上传后更新对应状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigzUploadXyBdEventBean event) {
        if (Zutil.isEmpty(waybillList)) {
            return;
        }
        for (int i = 0; i < waybillList.size(); i++) {
            WaybillResultBean.ListBean bean = waybillList.get(i);
            // Entries with non-empty titleData are skipped, so only plain waybill rows can match.
            if (Zutil.isEmpty(bean.getTitleData())) {
                if (event.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    // Type "1" sets xyState to "2". Type "2" sets bdState to "1" and copies
                    // transTrip. Any other type changes nothing, but the row is still notified and
                    // the loop still ends.
                    switch (event.getType()) {
                        case "1":
                            bean.setXyState("2");
                            break;
                        case "2":
                            bean.setBdState("1");
                            bean.setTransTrip(event.getTransTrip());
                            break;
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 从运单列表中移除某条运单，无运单id时整体刷新
     *
     * @param event RefreshWaybillData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData event) {
        // An empty list returns here, even when the event carries no id and would otherwise
        // trigger a full refresh.
        if (null == waybillList || waybillList.size() <= 0) {
            return;
        }
        if (event.getTaxWaybillId() != null) {
            // Only the first matching entry is removed.
            for (int i = 0; i < waybillList.size(); i++) {
                if (event.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
                    waybillList.remove(waybillList.get(i));
                    adapter.notifyItemRemoved(i);
                    // The rows after the removed one are rebound so their positions stay in step.
                    // For example, removing index 2 from 5 items leaves 4, so rows 2 to 3 are
                    // rebound. Removing the last item leaves i equal to size, and nothing is
                    // rebound.
                    if (i != waybillList.size()) {
                        adapter.notifyItemRangeChanged(i, waybillList.size() - i);
                    }
                    return;
                }
            }
        } else {
            // With no waybill id, the whole first page is reloaded, as on pull-to-refresh.
            loadWaybills(true);
        }
    }

    /**
     * 运单识别之后，同步运单列表的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean resultBean) {
        if (waybillList == null || adapter == null) return;
        for (int i = 0; i < waybillList.size(); i++) {
            // An entry matches only when its plate number, driver name and mobile number all equal
            // the result's. Every matching entry gets the new recognition state, not just the
            // first.
            if (waybillList.get(i).getCartBadgeNo().equals(resultBean.getCartBadgeNo())
                    && waybillList.get(i).getDriverName().equals(resultBean.getDriverName())
                    && resultBean.getMobileNo().equals(waybillList.get(i).getMobileNo())) {
                waybillList.get(i).setRecState(resultBean.getState());
            }
        }
        // The whole list is redrawn after the loop, even when nothing matched.
        adapter.notifyDataSetChanged();
    }
}
