/*
 * Shows a pull-to-refresh, paged list of waybills that match the filter in requestBean, and lets
 * the user narrow it with a side filter dialog. Each refresh or load-more goes through
 * loadWaybills, which sends WaybillFilterRequest. On success it either rebuilds waybillList
 * (server error rows first, then normal rows) or appends a page, and nextPageIndex carries the
 * server's next page number. waybillList is the adapter's backing list, so each change to it is
 * followed by a notify call. Item child clicks open authentication, receipt or detail pages by
 * view type, and EventBus subscribers patch, remove or reload rows when other screens report
 * changes.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.ShowDlgModifyEvent;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillPaidInfoBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.dialog.RightFilterDialog;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;
import com.fentevik.lggcb.frgminewaybill.request.WaybillPushMsgRequest;
import com.fentevik.lggcb.main.request.RequestPaySureRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.ObjectCopyUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter at this path; the caller passes the filter criteria as the "requestBean"
 * extra, which the companion Autowired injector copies into requestBean.
 */
@Route(path = "/app/WaybillFilterActivity")
public class WaybillFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView resultList;
    private View emptyView;
    /**
     * Ensures setEmptyView is called only the first time a refresh comes back with no rows; later
     * empty results reuse the view already set.
     */
    private boolean emptyViewShown;

    /**
     * Filter criteria sent with every page request; the filter dialog edits this same object in
     * place, so later refreshes and load-mores use the new values.
     */
    @Autowired(name = "requestBean")
    public WaybillFilterRequest.RequestBean requestBean;

    private WaybillYszAdapterMd resultAdapter;
    /**
     * Error rows from the last refresh. The same objects are also placed at the head of
     * waybillList, so changes to them show in both lists. Becomes null when a response carries no
     * error list.
     */
    private List<WaybillResultBean.ErrorBean> errorList = new ArrayList<>();
    /**
     * Backing list handed to the adapter. A refresh rebuilds it as error rows followed by normal
     * rows, and load-more appends to it through the adapter. ErrorBean items fit here because
     * ErrorBean is a ListBean subtype.
     */
    private List<WaybillResultBean.ListBean> waybillList = new ArrayList<>();
    /**
     * Page number sent with the next load-more (a refresh asks for page 1); taken from the
     * server's nextIdx.
     */
    private int nextPageIndex = 1;
    /**
     * Set when filter criteria are confirmed; the next refresh that returns at least one row
     * scrolls to the top and clears it.
     */
    private boolean scrollToTopPending;

    private RightFilterDialog filterDialog;
    private CommonDialog pendingDialog;
    /**
     * Cached dialog offering to push a message or call the driver; set back to null when either
     * button is pressed, so the next call rebuilds it with new arguments.
     */
    private CommonDialog contactDialog;
    /**
     * Cached apply-payment prompt; cleared on confirm, so the next call builds a fresh one for the
     * new waybill id.
     */
    private CommonDialog applyPayDialog;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_filter);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_center);
        titleView.setText("筛选结果");
        TextView ivRight = (TextView) findViewById(R.id.tv_right);
        ivRight.setText("筛选");
        ivRight.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down starts again from page 1, while pull-up asks for nextPageIndex; both end their
        // animation in the request's onFinish.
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

        resultList = (RecyclerView) findViewById(R.id.rv_result);
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter and the activity share waybillList, so list edits here must be followed by
        // the matching notify call or the RecyclerView falls out of step.
        resultAdapter = new WaybillYszAdapterMd(waybillList);
        resultAdapter.setFragmentActivity(mActivity);
        resultList.setAdapter(resultAdapter);
        // Inflated against the list's parent for its layout params but not attached; it is handed
        // to the adapter only when a refresh returns no rows.
        emptyView = getLayoutInflater().inflate(R.layout.include_no_data_layout, (ViewGroup) resultList.getParent(), false);

        resultAdapter.setOnItemChildClickListener(itemChildClickListener);
        // Fires the refresh listener, so the first page loads as soon as the views are set up.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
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
        // Click tracking runs after the action for every view routed here, including ids that
        // match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dispatches row clicks by adapter view type: types 0 to 2 treat the row as a ListBean, and
     * type 3 treats it as an ErrorBean with extra reject-info and driver-info targets. The row
     * object is read before the double-click check, so position must be valid even for ignored
     * clicks.
     */
    OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        WaybillResultBean.ListBean listBean;
        Object object = waybillList.get(position);
        // Ignores the click when Util.isFastDoubleClick reports a rapid repeat, so one tap
        // sequence does not open the same page twice.
        if (Util.isFastDoubleClick()) {
            return;
        }
        switch (adapter.getItemViewType(position)) {
            case 0:
                listBean = (WaybillResultBean.ListBean) object;
                switch (view.getId()) {
                    case R.id.img_authentic_state:
                        openAuthenticPage(listBean);
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                        break;
                    case R.id.go_authentic:
                        openAuthenticPage(listBean);
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                        break;
                    case R.id.im_hd_state:
                        // Receipt viewer for a type-0 row. isLook is "0" only when hdState is "1"
                        // and hybState is "3", and "1" otherwise; for example, hdState "1" with
                        // hybState "2" gives "1".
                        ARouter.getInstance().build("/app/UploadVoucherActivity")
                                .withString("title", "查看回单")
                                .withString("state", "1")
                                .withString("taxWaybillId", listBean.getTaxWaybillId())
                                .withString("xid", listBean.getXid())
                                .withString("isLook", "1".equals(listBean.getHdState()) && "3".equals(listBean.getHybState()) ? "0" : "1")
                                .withString("mobileNo", listBean.getMobileNo())
                                .navigation();
                        break;
                    case R.id.card_view:
                        // Without a detail URL the card shows a toast instead of opening an empty
                        // web page.
                        if (!Zutil.isEmpty(listBean.getWayDetailUrl())) {
                            IntentUtil.goWebViewActivity(mContext, listBean.getWayDetailUrl());
                        } else {
                            Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                        }
                        break;
                }
                break;
            case 1:
                listBean = (WaybillResultBean.ListBean) object;
                switch (view.getId()) {
                    case R.id.img_authentic_state:
                        openAuthenticPage(listBean);
                        break;
                    case R.id.go_authentic:
                        openAuthenticPage(listBean);
                        break;
                    case R.id.im_hd_state:
                        // Same condition as for type 0, but here the matching case leaves out
                        // isLook entirely rather than passing "0"; other states pass "1".
                        if ("1".equals(listBean.getHdState()) && "3".equals(listBean.getHybState())) {
                            ARouter.getInstance().build("/app/UploadVoucherActivity")
                                    .withString("title", "查看回单")
                                    .withString("state", "1")
                                    .withString("taxWaybillId", listBean.getTaxWaybillId())
                                    .withString("xid", listBean.getXid())
                                    .withString("mobileNo", listBean.getMobileNo())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/app/UploadVoucherActivity")
                                    .withString("title", "查看回单")
                                    .withString("state", "1")
                                    .withString("taxWaybillId", listBean.getTaxWaybillId())
                                    .withString("xid", listBean.getXid())
                                    .withString("isLook", "1")
                                    .withString("mobileNo", listBean.getMobileNo())
                                    .navigation();
                        }
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_seeBackBill_click));
                        break;
                    case R.id.card_view:
                        if (!Zutil.isEmpty(listBean.getWayDetailUrl())) {
                            IntentUtil.goWebViewActivity(mContext, listBean.getWayDetailUrl());
                        } else {
                            Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                        }
                        break;
                }
                break;
            case 2:
                listBean = (WaybillResultBean.ListBean) object;
                switch (view.getId()) {
                    case R.id.img_authentic_state:
                        openAuthenticPage(listBean);
                        break;
                    case R.id.go_authentic:
                        openAuthenticPage(listBean);
                        break;
                    case R.id.im_hd_state:
                        // Type-2 rows open the receipt viewer with isLook "1" whatever the receipt
                        // state.
                        ARouter.getInstance().build("/app/UploadVoucherActivity")
                                .withString("title", "查看回单")
                                .withString("state", "1")
                                .withString("taxWaybillId", listBean.getTaxWaybillId())
                                .withString("xid", listBean.getXid())
                                .withString("isLook", "1")
                                .withString("mobileNo", listBean.getMobileNo())
                                .navigation();
                        break;
                    case R.id.card_view:
                        if (!Zutil.isEmpty(listBean.getWayDetailUrl())) {
                            IntentUtil.goWebViewActivity(mContext, listBean.getWayDetailUrl());
                        } else {
                            Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                        }
                        break;
                }
                break;
            case 3:
                // Type-3 rows are error rows; openAuthenticPage accepts them because ErrorBean is
                // a ListBean.
                WaybillResultBean.ErrorBean errorBean = (WaybillResultBean.ErrorBean) object;
                switch (view.getId()) {
                    case R.id.img_authentic_state:
                        openAuthenticPage(errorBean);
                        break;
                    case R.id.go_authentic:
                        openAuthenticPage(errorBean);
                        break;
                    case R.id.im_hd_state:
                        if ("1".equals(errorBean.getHdState()) && "3".equals(errorBean.getHybState())) {
                            ARouter.getInstance().build("/app/UploadVoucherActivity")
                                    .withString("title", "查看回单")
                                    .withString("state", "1")
                                    .withString("taxWaybillId", errorBean.getTaxWaybillId())
                                    .withString("xid", errorBean.getXid())
                                    .withString("mobileNo", errorBean.getMobileNo())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/app/UploadVoucherActivity")
                                    .withString("title", "查看回单")
                                    .withString("state", "1")
                                    .withString("taxWaybillId", errorBean.getTaxWaybillId())
                                    .withString("xid", errorBean.getXid())
                                    .withString("isLook", "1")
                                    .withString("mobileNo", errorBean.getMobileNo())
                                    .navigation();
                        }
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_seeBackBill_click));
                        break;
                    case R.id.abnormal_info:
                        // Shows who rejected the payment request and why; the span only recolors
                        // the reject text and records the tap. The buttons are hidden, and 0, the
                        // value of View.VISIBLE, shows the close image.
                        new CommonDialog(mContext, null)
                                .setTitle("提示")
                                .setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + errorBean.getRejectRole() + "驳回！\n")
                                        .append(errorBean.getRejectInfo())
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
                                .setIsBtnLLShow(false)
                                .setCloseImgShow(0)
                                .show();
                        break;
                    // Tapping the driver block on an error row opens the same authentication page
                    // as the authentication icon.
                    case R.id.ll_driver_info:
                        openAuthenticPage(errorBean);
                        break;
                    case R.id.card_view:
                        if (!Zutil.isEmpty(errorBean.getWayDetailUrl())) {
                            IntentUtil.goWebViewActivity(mContext, errorBean.getWayDetailUrl());
                        } else {
                            Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                        }
                        break;
                }
                break;
        }
    };

    /**
     * Copies fields from the incoming content into every row with the same taxWaybillId and
     * redraws just those rows; with no match the list is unchanged. item.getTaxWaybillId() must
     * not be null here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean item) {
        if (waybillList != null && waybillList.size() > 0) {
            for (int i = 0; i < waybillList.size(); i++) {
                //替换数据
                if (item.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
                    ObjectCopyUtil.Companion.objectCopy(waybillList.get(i), item);
                    resultAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * Requests page 1 on refresh, or nextPageIndex on load-more. Network errors and server
     * failures only show a toast and leave the list as it was; onFinish stops whichever animation
     * was started.
     */
    private void loadWaybills(final boolean isRefresh) {
        NoHttpUtil.sendRequest(new WaybillFilterRequest(mContext, isRefresh ? 1 : nextPageIndex, requestBean, new SimpleApiListener() {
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
            public void onSuccess(HttpResult result) {
                if (result != null) {
                    WaybillResultBean waybillResultBean = (WaybillResultBean) result.getResult();
                    // nextIdx must be a decimal integer string, or parseInt throws; the parsed
                    // value is the page the next load-more asks for.
                    nextPageIndex = Integer.parseInt(waybillResultBean.getNextIdx());
                    // The title shows the total when the server sends one; total 12 gives
                    // "筛选结果（12）", and without a total the plain title stays.
                    titleView.setText(waybillResultBean.getTotal() == null ? "筛选结果" : "筛选结果（" + waybillResultBean.getTotal() + "）");
                    if (isRefresh) {
                        if (resultList != null) {
                            // Drops cached row views before the data is swapped, so holders kept
                            // from the old result are not reused for the new one.
                            resultList.getRecycledViewPool().clear();
                        }
                        waybillList.clear();
                        if (errorList != null) {
                            // Empties the previous error list before the field is pointed at the
                            // new one; its rows were already removed from waybillList by the clear
                            // above.
                            errorList.clear();
                        }
                        errorList = waybillResultBean.getErrorList();
                        if (null != errorList && errorList.size() > 0) {
                            // Error rows go first, so positions 0 to errorCount-1 hold ErrorBean
                            // items and normal rows follow. For example, 2 errors and 10 rows put
                            // errors at 0 and 1 and rows at 2 to 11.
                            waybillList.addAll(errorList);
                        }
                        List<WaybillResultBean.ListBean> list = waybillResultBean.getList();
                        if (null != list && list.size() > 0) {
                            waybillList.addAll(list);
                        }
                        if (waybillList.size() == 0) {
                            // Set once and not reset here, so the empty view is attached only on
                            // the first empty refresh. The return below skips updateNoMoreData and
                            // any pending scroll.
                            if (!emptyViewShown) {
                                emptyViewShown = !emptyViewShown;
                                resultAdapter.setEmptyView(emptyView);
                            }
                            resultAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            resultAdapter.notifyDataSetChanged();
                            // Scrolls only after a filter change. An empty result returns earlier,
                            // so the flag stays set until the next non-empty refresh.
                            if (scrollToTopPending) {
                                scrollToTopPending = !scrollToTopPending;
                                resultList.scrollToPosition(0);
                            }
                        }
                    } else {
                        // Later pages add only normal rows; any error list in a load-more response
                        // is ignored.
                        if (waybillResultBean.getList() != null) {
                            resultAdapter.addData(waybillResultBean.getList());
                        }
                    }
                    updateNoMoreData(isRefresh, waybillResultBean.getList());
                }
            }
        }));
    }

    /**
     * Marks the end of data only when a load-more returns a null or empty page, and any refresh
     * that reaches here clears the flag. For example, a load-more with 0 items sets it, and a
     * later refresh with 5 items clears it.
     */
    private void updateNoMoreData(boolean isRefresh, List list) {
        if (!isRefresh && (list == null || list.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Sets hybState to "-1" on every row with the given taxWaybillId, then redraws the whole list;
     * an empty id or an empty list changes nothing.
     */
    private void resetHybState(String id) {
        LogPrintUtil.yangshirong("更新前数据" + waybillList.size());
        if (waybillList != null && waybillList.size() > 0) {
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < waybillList.size(); i++) {
                    if (waybillList.get(i).getTaxWaybillId().equals(id)) {
                        waybillList.get(i).setHybState("-1");
                        LogPrintUtil.yangshirong("修改" + i);
                    }
                }
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the dialog once and reuses it, presetting it from requestBean on each show.
     * Confirming copies six fields into requestBean, keeps its other fields, and refreshes from
     * page 1.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new RightFilterDialog(mContext);
            filterDialog.setListener(new RightFilterDialog.OnDialogSure() {
                @Override
                public void onSure(WaybillFilterRequest.RequestBean bean) {
                    requestBean.setEndTime(bean.getEndTime());
                    requestBean.setStartTime(bean.getStartTime());
                    requestBean.setHdState(bean.getHdState());
                    requestBean.setTimePeriod(bean.getTimePeriod());
                    requestBean.setOilCard(bean.getOilCard());
                    requestBean.setPayState(bean.getPayState());
                    // Set before autoRefresh, so the refresh it starts scrolls the list to the top
                    // once rows arrive.
                    scrollToTopPending = true;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            });
        }
        filterDialog.setStates(requestBean).show();
    }

    /**
     * Builds the authentication page URL with Zutil.wrapOcrUrl from the row's driver name, phone,
     * badge, recognition state, waybill id and member-auth URL, then opens it in the web view.
     */
    private void openAuthenticPage(WaybillResultBean.ListBean listBean) {
        String url = Zutil.wrapOcrUrl(listBean.getDriverName(), listBean.getMobileNo(), listBean.getCartBadgeNo(),
                listBean.getRecState(), listBean.getTaxWaybillId(), listBean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, url);
    }

    /**
     * 消息推动到司机端
     *
     * @param id
     */
    private void pushMessage(final String id, final String mobile) {
        // Asks the server to notify the driver about this waybill. A success response with reCode
        // "2" means the message limit was reached and is reported as such; any other success code
        // is reported as sent.
        NoHttpUtil.sendRequest(new WaybillPushMsgRequest(mContext,
                id,
                mobile,
                new SimpleApiListener<WaybillPaidInfoBean>() {
                    @Override
                    public void onError(Exception e) {
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }

                    @Override
                    public void onFailed(HttpResult result) {
                        Util.toastCenter(result.getReInfo());
                    }

                    @Override
                    public void onSuccess(HttpResult<WaybillPaidInfoBean> result) {
                        if ("2".equals(result.getReCode())) {
                            Util.toastCenter("当前订单的短信发送次数已达上限，请拨打电话与司机联系接单");
                        } else {
                            Util.toastCenter("消息推送成功！");
                        }
                    }
                })
        );
    }

    /**
     * 提示去申请支付
     *
     * @param id
     */
    private void showApplyPayDialog(final String id) {
        // The listener captures the id given when the dialog is built. Confirming clears the cache
        // before applyPayment, so the next call builds a new dialog; a dialog closed without
        // confirming stays cached with its first id.
        if (applyPayDialog == null) {
            applyPayDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean dontShowAgain) {
                    applyPayDialog = null;
                    applyPayment(id);
                }
            });
            applyPayDialog
                    .setTitle("提示")
                    .setTip("发车成功。当前存在预付的业务，是否去申请支付？")
                    .setIsCancelBtnShow(true)
                    .setConfirmBtn("申请支付");
        }
        applyPayDialog.show();
    }

    /**
     * Like the payment prompt, the listeners capture id and mobileNo when the dialog is built. The
     * left button dials mobileNo only when it is non-empty, and the right button pushes a message.
     */
    private void showContactDialog(final String id, final String mobileNo) {
        if (contactDialog == null) {
            contactDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean dontShowAgain) {
                    contactDialog = null;
                    pushMessage(id, mobileNo);
                }

                @Override
                public void onCancelLeftBtnClick(boolean dontShowAgain) {
                    contactDialog = null;
                    if (!TextUtils.isEmpty(mobileNo)) {
                        IntentUtil.makeCall(mContext, "tel:" + mobileNo);
                    }
                }
            });
            contactDialog
                    .setTitle("提示")
                    .setTip("您可以推送消息提醒司机接单，或者电话联系司机")
                    .setIsCancelBtnShow(true)
                    .setCloseImgShow(View.VISIBLE)
                    .setCancleBtn("拨打电话")
                    .setConfirmBtn("推送消息");
        }
        contactDialog.show();
    }

    /**
     * Confirms the payment request for the waybill, then opens the H5 apply page; for id "A1" the
     * URL is NEW_WAYBILL_APPLY + "?taxWaybillId=A1&type=0". Failures only show a toast.
     */
    private void applyPayment(String id) {
        NoHttpUtil.sendRequest(new RequestPaySureRequest(mContext, id
                , new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_APPLY + "?taxWaybillId=" + id + "&type=0");
            }
        }));
    }

    /**
     * Priority 1000 makes EventBus deliver this event here before lower-priority subscribers on
     * the same thread mode. The list refreshes first, then the prompt opens after 500 ms.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onEvent(final ShowDlgModifyEvent event) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
        // The Handler binds to the main looper because the subscriber runs on the main thread; the
        // delayed dialog offers the damage-and-shortage form for the event's waybill with type=1.
        new Handler().postDelayed(() -> {
            new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean dontShowAgain) {
                    IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_MODIFY_DETAILS
                            + "?taxWaybillId=" + event.getTaxWaybillId() + "&xid=" + event.getXid() + "&type=1");
                }
            }).setTitle("提示").setTip("运单已终结，可去填写货损货差").setConfirmBtn("去修改").show();
        }, 500);

    }

    /**
     * 执行刷新操作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData event) {
        // Removes the first row with the event's taxWaybillId and animates it out. A null id
        // reloads the whole list instead, and an empty list ignores the event.
        if (waybillList != null && waybillList.size() > 0) {
            // 通过运单Id来刷新对应的数据，而不是索引
            // 根据taxWaybillId 删除该条数据即可,然后更新操作
            if (event.getTaxWaybillId() != null) {
                for (int i = 0; i < waybillList.size(); i++) {
                    if (event.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
                        waybillList.remove(waybillList.get(i));
                        resultAdapter.notifyItemRemoved(i);
                        //避免最后一条数据删除才去更新数据
                        if (i != waybillList.size()) {
                            // For example, with 5 rows, removing index 2 leaves 4, so rows 2 and 3
                            // are rebound with notifyItemRangeChanged(2, 2) to update their
                            // positions.
                            resultAdapter.notifyItemRangeChanged(i, waybillList.size() - i);
                        }
                        // Returning at once stops the loop from going on over a list whose indices
                        // have shifted.
                        return;
                    }
                }
            } else {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }


    /**
     * 用事件中的数据更新对应的运单
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Skips the event when the list is empty or the event carries no row.
        if (Zutil.isEmpty(waybillList) || event.getListBean() == null) {
            return;
        }

        // Only the first row with a matching taxWaybillId is updated: CopyUtils.objectClone3113
        // copies from the event into it, then that row alone is redrawn.
        for (int i = 0; i < waybillList.size(); i++) {
            WaybillResultBean.ListBean bean = waybillList.get(i);
            if (event.getListBean().getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                CopyUtils.objectClone3113(waybillList.get(i), event);
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean event) {
        // errorList may be null after a refresh whose response had no error list; then only
        // waybillList rows are updated.
        if (waybillList == null || resultAdapter == null) {
            return;
        }
        for (int i = 0; i < waybillList.size(); i++) {
            // A row matches when its badge, driver name and phone all equal the event's; each
            // match takes the event's state as its recognition state.
            if (waybillList.get(i).getCartBadgeNo().equals(event.getCartBadgeNo()) &&
                    waybillList.get(i).getDriverName().equals(event.getDriverName()) &&
                    event.getMobileNo().equals(waybillList.get(i).getMobileNo())) {
                waybillList.get(i).setRecState(event.getState());
            }

        }
        // Error rows are the same objects placed in waybillList on refresh, so this loop often
        // sets them a second time; it also reaches error rows since removed from waybillList.
        for (int i = 0; errorList != null && i < errorList.size(); i++) {
            if (errorList.get(i).getCartBadgeNo().equals(event.getCartBadgeNo()) &&
                    errorList.get(i).getDriverName().equals(event.getDriverName()) &&
                    event.getMobileNo().equals(errorList.get(i).getMobileNo())) {
                errorList.get(i).setRecState(event.getState());
            }

        }
        // One full redraw after both loops, since matches can be anywhere in the list.
        resultAdapter.notifyDataSetChanged();
    }

}
