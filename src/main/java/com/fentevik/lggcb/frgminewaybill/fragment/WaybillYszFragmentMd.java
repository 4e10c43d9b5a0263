/*
 * Shows the in-transit waybill list as one flat list of rows rendered by a sticky-header
 * RecyclerView adapter, paged from a server request and refreshed by pull-down, load-more and
 * EventBus events. loadData fills the shared list: a refresh starts it with one header row of
 * billState "5", then error waybills, then for each group a title row of billState "4" followed by
 * its waybills marked billState "1". The EventBus handlers patch rows in place, remove one waybill
 * and fix its group's count, or reload from page 1. The fragment is registered for events only
 * between onAttach and onDetach, and the views exist only after initialViews has run.
 */
package com.fentevik.lggcb.frgminewaybill.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.ShowDlgModifyEvent;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillInfoYwcBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.eventbus.WaybillYszChooseStateEvent;
import com.fentevik.lggcb.frgminewaybill.request.GetYszErrorDataCountRequest;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.frgwaybill.bean.WaybillYszDataBean;
import com.fentevik.lggcb.frgwaybill.request.GetWaybillYszInfoRequest;
import com.fentevik.lggcb.main.event.NotifyChangeYszTabEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//运输中页面
public class WaybillYszFragmentMd extends BaseWaybillFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private WaybillYszAdapterMd adapter;
    /**
     * Page to request on the next load-more; it starts at 1 and is then replaced by the server's
     * nextIdx after each successful response.
     */
    private int pageIndex = 1;
    /**
     * Title of the last group row appended, so that a group continuing onto the next page does not
     * get a second title row.
     */
    private String lastTitle;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on the adapter to show up.
     */
    private List<WaybillResultBean.ListBean> list = new ArrayList<>();
    private View noDataView;
    private CommonDialog dialog;
    /**
     * Pay-state filter sent with every list request; empty until a WaybillYszChooseStateEvent sets
     * it.
     */
    private String payState = "";


    @Override
    public int getLayoutId() {
        return R.layout.main_tab_minewaybill_ysz_fragment_md;
    }

    @Override
    public void abRefresh() {
        // A full refresh reloads both the abnormal-count badge and page 1 of the list, replacing
        // its contents.
        loadAbnormalCount();
        loadData(1, true);
    }

    @Override
    public void initialViews(View rootView, LayoutInflater inflater) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        noDataView = rootView.findViewById(R.id.no_data_view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                abRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page whose index came back as nextIdx in the previous response.
                loadData(pageIndex, false);
            }
        });

        adapter = new WaybillYszAdapterMd(list);
        adapter.setFragmentActivity(mContext);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The argument 4 is the item view type that the decoration keeps pinned at the top while
        // scrolling.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(4).create());
        recyclerView.setAdapter(adapter);

        // First load after the views exist; pageIndex is still 1 here.
        loadAbnormalCount();
        loadData(pageIndex, true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach so the bus holds no reference after detaching.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData data) {
        // A non-empty taxWaybillId removes just that waybill locally; otherwise the whole list is
        // reloaded, but only once initialViews has created refreshLayout.
        if (!TextUtils.isEmpty(data.getTaxWaybillId())) {//仅处理当前运单
            removeWaybillItem(data.getTaxWaybillId());
        } else {
            LogPrintUtil.yangshirong("刷新运单" + data);
            if (refreshLayout != null) {
                abRefresh();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the page-time analytics event that onVisible begins, so each visible period is
        // timed once.
        MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.myBill_InTransit_page));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.myBill_InTransit_page));
    }

    private void loadAbnormalCount() {
        NoHttpUtil.sendRequest(new GetYszErrorDataCountRequest(mContext, null, refreshCountListener));
    }


    protected void showList() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty() {
        noDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    GetYszErrorDataCountRequest.RefreshCountListener refreshCountListener = new GetYszErrorDataCountRequest.RefreshCountListener() {
        @Override
        public void requestAbnormalSize(String cout) {
            // Builds a three-entry list for the tab event with the count in the middle slot: a
            // count of "3" gives ["", "3", ""], while an empty or "0" count gives ["", "", ""],
            // which clears the badge.
            List<String> nums = new ArrayList<>();
            nums.add(""); // 占位
            nums.add(""); // 占位
            if (!TextUtils.isEmpty(cout) && !"0".equals(cout)) {
                nums.add(1,cout);
                EventBus.getDefault().post(new NotifyChangeYszTabEvent(nums));
            } else {
                nums.add(1,"");
                EventBus.getDefault().post(new NotifyChangeYszTabEvent(nums));
            }
        }
    };

    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            final WaybillResultBean.ListBean item = (WaybillResultBean.ListBean) adapter.getItem(position);
            // Ignores rapid repeated taps and rows the adapter cannot resolve.
            if (Util.isFastDoubleClick() || item == null) {
                return;
            }

           switch (view.getId()) {
                case R.id.go_authentic://去认证
                case R.id.ll_driver_info://司机信息认证中
                case R.id.img_authentic_state://司机信息点击认证
                    openDriverAuth(item);
                    break;
                case R.id.card_view://跳转运单详情
                    // An empty detail URL shows a toast instead of opening an empty web page.
                    if (!Zutil.isEmpty(item.getWayDetailUrl())) {
                        IntentUtil.goWebViewActivity(mContext, item.getWayDetailUrl());
                    } else {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    }
                   break;
                case R.id.abnormal_info://驳回数据
                    // Shows the reject role and reason in a dialog with no buttons, only a close
                    // icon; the clickable span colors the text and reports the click to analytics
                    // only.
                    CommonDialog dialog = new CommonDialog(mContext, null);
                    dialog.setTitle("提示")
                            .setTip(
                                    SpannableStringUtils.getBuilder("您申请支付的运单，被" + item.getRejectRole() + "驳回！\n")
                                            .append(item.getRejectInfo())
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
                            .setCloseImgShow(View.VISIBLE)
                            .show();
                    break;
            }
        }
    };

    private void showModifyDialog(String taxWaybillId, String xid) {
        // The dialog is shown 500 ms later on the thread that calls this, which for the EventBus
        // handler below is the main thread.
        new Handler().postDelayed(() -> {
            dialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean isClick) {
                    // The modify page receives the waybill id and xid as query parameters together
                    // with type=1.
                    IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_MODIFY_DETAILS + "?taxWaybillId=" + taxWaybillId + "&xid=" + xid + "&type=1");
                }
            })
                    .setTitle("提示")
                    .setTip("运单已终结，可去填写货损货差")
                    .setConfirmBtn("去修改");

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }, 500);

    }
    /**
     * 运单信息更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Copies the event data into the first row whose taxWaybillId matches and redraws only
        // that row; rows after it are not checked.
        if (Zutil.isEmpty(list) || event.getListBean() == null) return;
        for (int i = 0; i < list.size(); i++) {
            WaybillResultBean.ListBean listBean = list.get(i);
            if (event.getListBean().getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                CopyUtils.objectClone3113(list.get(i), event);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * idx is the page to request, and isRefresh chooses whether the result replaces the list or is
     * appended to it and which refresh-layout animation is finished.
     */
    private void loadData(int idx, boolean isRefresh) {
        SearchConditionBean conditionBean = new SearchConditionBean();
        conditionBean.setPayState(payState);
        SimpleApiListener<WaybillYszDataBean> listener = new SimpleApiListener<WaybillYszDataBean>() {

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
                // The view may already be gone when the response arrives, so the animation is
                // stopped only if refreshLayout exists.
                if (refreshLayout != null) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(HttpResult<WaybillYszDataBean> result) {

                // A refresh starts the list again from a single header row with billState "5".
                if (isRefresh && list != null) {
                    list.clear();
                    list.add(new WaybillResultBean.ListBean().setBillState("5"));
                }

                if (result.getResult() != null) {
                    WaybillYszDataBean bean = result.getResult();
                    if (bean != null && (!Zutil.isEmpty(bean.getList()) || !Zutil.isEmpty(bean.getErrorList()))) {

                        // Error waybills are placed ahead of all grouped waybills.
                        if (!Zutil.isEmpty(bean.getErrorList())) {
                            list.addAll(bean.getErrorList());
                        }

                        if (!Zutil.isEmpty(bean.getList())) {
                            for (WaybillInfoYwcBean weekBean : bean.getList()) {

                                if (isRefresh) {
                                    if (recyclerView != null) {
                                        // Drops cached item views so that rows bound to the old
                                        // data are not reused after a refresh.
                                        recyclerView.getRecycledViewPool().clear();//下拉刷新时清除之前缓存数据
                                    }

                                    lastTitle = weekBean.getTitle();
                                    // On refresh every group gets its own title row; on load-more
                                    // a title row is added only when the title differs from
                                    // lastTitle, so if page 1 ends in group "A" and page 2 starts
                                    // with "A", the rows continue under the existing title.
                                    list.add(new WaybillResultBean.ListBean().setBillState("4").setTitleData(weekBean.getTitle()).setTitleDataCount(weekBean.getChildCount()).setGroupId(weekBean.getGroupId()));
                                } else {
                                    if (!Zutil.isEmpty(weekBean.getTitle()) && !weekBean.getTitle().equals(lastTitle)) {
                                        lastTitle = weekBean.getTitle();
                                        list.add(new WaybillResultBean.ListBean().setBillState("4").setTitleData(weekBean.getTitle()).setTitleDataCount(weekBean.getChildCount()).setGroupId(weekBean.getGroupId()));
                                    }
                                }

                                if (!Zutil.isEmpty(weekBean.getChildList())) {
                                    for (WaybillResultBean.ListBean bean2 : weekBean.getChildList()) {//运单item
                                        // Each waybill row is tagged billState "1";
                                        // removeWaybillItem treats any other billState as error
                                        // data.
                                        list.add(bean2.setBillState("1"));
                                    }
                                }
                            }
                        }
                    }
                    // A nextIdx that is not a number makes parseInt throw NumberFormatException
                    // here.
                    pageIndex = Integer.parseInt(result.getResult().getNextIdx());
                    updateNoMoreState(isRefresh, bean.getList());
                }

                //只有头部数据布局直接清空，显示空布局
                if (list.size() == 1) list.clear();
                if (Zutil.isEmpty(list)) showEmpty();
                else {
                    adapter.notifyDataSetChanged();
                    showList();
                }
            }
        };

        NoHttpUtil.sendRequest(new GetWaybillYszInfoRequest(mContext, conditionBean, idx, listener));

    }

    private void updateNoMoreState(boolean isRefresh, List<WaybillInfoYwcBean> list) {
        if (refreshLayout == null) {
            return;
        }
        // A refresh always re-enables load-more; a load-more that returns no groups marks that
        // there is no more data.
        if (isRefresh || (list != null && list.size() != 0)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * 刷新列表，并按需弹出修改提示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDlgModifyEvent event) {
        if (refreshLayout != null) {
            // autoRefresh fires the OnRefreshListener, which runs abRefresh; the dialog is decided
            // separately and does not wait for the reload.
            refreshLayout.autoRefresh();
        }

        if (event == null || event.isNotShowDialog()) return;
        showModifyDialog(event.getTaxWaybillId(), event.getXid());
    }

    /**
     * 打开司机认证页面
     *
     * @param item
     */
    private void openDriverAuth(WaybillResultBean.ListBean item) {
        // The driver, vehicle, state, waybill and auth-URL fields of the row are combined into the
        // web-page URL by Zutil.wrapOcrUrl.
        String url = Zutil.wrapOcrUrl(item.getDriverName(), item.getMobileNo(),
                item.getCartBadgeNo(), item.getRecState(), item.getTaxWaybillId(),
                item.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, url);

    }

    /**
     * 提交司机信息后，请求成功回调，将司机信息同步到运输中
     * 可能对应多条记录
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean data) {
        // Every waybill row whose mobile number, badge number and driver name all match gets the
        // new state, since one driver can appear on several waybills; title rows are skipped.
        if (Zutil.isEmpty(list)) {
        } else {
            for (WaybillResultBean.ListBean bean : list) {
                if (!Zutil.isEmpty(bean.getTitleData()))
                    continue;
                if (data.getMobileNo().equals(bean.getMobileNo())
                        && data.getCartBadgeNo().equals(bean.getCartBadgeNo())
                        && data.getDriverName().equals(bean.getDriverName())
                ) {
                    bean.setRecState(data.getState());
                }
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 同步运单内容
     *
     * @param item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean item) {
        // Copies the content into the first non-title row with the same taxWaybillId and redraws
        // only that row.
        if (Zutil.isEmpty(list)) {
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                WaybillResultBean.ListBean bean = list.get(i);
                if (!Zutil.isEmpty(bean.getTitleData())) {
                    continue;
                }

                if (item.getTaxWaybillId().equals(bean.getTaxWaybillId())) {
                    ObjectCopyUtil.Companion.objectCopy(bean, item);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 支付statue更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillYszChooseStateEvent event) {
        LogPrintUtil.yangshirong("WaybillYszChooseStateEvent: " + event.getType());
        // Changing the pay-state filter restarts paging at page 1 and replaces the list.
        payState = event.getType();
        pageIndex = 1;
        loadData(pageIndex, true);
    }

    /**
     * 删除单选条目运单
     *
     * @param taxWaybillId
     */
    private void removeWaybillItem(String taxWaybillId) {
        // Title rows met before the match are collected in listTmp so that the title of the
        // removed waybill's group can be updated afterwards.
        if (Zutil.isEmpty(list)) return;

        List<WaybillResultBean.ListBean> listTmp = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (!Zutil.isEmpty(list.get(i).getTitleData())) {
                listTmp.add(list.get(i));//记录时间组以便在删除后重新刷新时间组
                adapter.notifyDataSetChanged();
                continue;
            }

            if (taxWaybillId.equals(list.get(i).getTaxWaybillId())) {//匹配成功时
                // Any billState other than "1" marks an error row, so the abnormal-count badge is
                // reloaded as well.
                if (!String.valueOf(1).equals(list.get(i).getBillState())) {//(错误数据),刷新异常角标
                    loadAbnormalCount();
                }

                String gId = list.get(i).getGroupId();
                LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~  i = " + i + "~~ 上gId: " + list.get(i).getGroupId());
                list.remove(i);
                // Removes the row and rebinds every row after it, because their positions have
                // shifted down by one.
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, list.size() - i);


                // For the title row with the same groupId: a count of "1" means the group is now
                // empty and the title row is removed, while a count of "3" is written back as "2".
                // A count that is not a number is only logged.
                for (int j = 0; j < listTmp.size(); j++) {
                    LogPrintUtil.zhangshi("xxx:匹配到 ~~ 上gId: " + gId + "下gId: " + listTmp.get(j).getGroupId());

                    if (gId.equals(listTmp.get(j).getGroupId())) {
                        try {
                            int count = Integer.parseInt(listTmp.get(j).getTitleDataCount());//时间组count

                            int position = list.indexOf(listTmp.get(j));
                            if (count == 1) {
                                LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~ position: " + position);
                                list.remove(position);
                                adapter.notifyItemRemoved(position);
                            } else {
                                LogPrintUtil.zhangshi("xxx:匹配到 >> 1 ~~ position: " + position);
                                list.get(position).setTitleDataCount(String.valueOf(--count));
                                adapter.notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                            LogPrintUtil.zhangshi("xxx:运单id:" + taxWaybillId + "的时间组count给的不是数字");
                        }
                    }
                }

                // Only the first matching waybill is removed.
                return;
            }

            adapter.notifyDataSetChanged();
        }
    }
}
