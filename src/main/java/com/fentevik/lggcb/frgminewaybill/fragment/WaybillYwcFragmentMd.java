/*
 * Shows a paged list of waybills grouped under date-style header rows with a pinned-header
 * RecyclerView, filled by GetWaybillYwcInfoRequest. Pull-to-refresh and the first load request
 * page 1 and rebuild the list. Load-more requests pageIndex, the next index the server returned
 * last time, and appends rows. The adapter reads the same waybillList object, so each change to it
 * is followed by a notify call. EventBus events, received only between onAttach and onDetach,
 * patch matching rows in place or trigger a full reload.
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
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillYwcDataBean;
import com.fentevik.lggcb.frgminewaybill.request.GetWaybillYwcInfoRequest;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.ObjectCopyUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillYwcFragmentMd extends BaseWaybillFragment {

    private RecyclerView recyclerView;
    private WaybillYszAdapterMd adapter;
    /**
     * Backing list handed to the adapter. It holds three kinds of rows told apart by bill state:
     * "5" for a single leading row added on refresh, "4" for group header rows (which carry
     * titleData, count and groupId), and "2" for waybill rows.
     */
    private List<WaybillResultBean.ListBean> waybillList;
    /**
     * Starts at 1 and is overwritten by the server's nextIdx after every successful response that
     * carries a result, so load-more continues from where the last page ended.
     */
    private int pageIndex=1;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Title of the last header row appended; load-more compares against it so a group that
     * continues across pages gets only one header.
     */
    private String lastTitle;



    @Override
    public void abRefresh() {
        // Always page 1 with isRefresh true, so onSuccess clears the list before adding rows.
        loadWaybills(1,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_ywc_fragment_md;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        refreshLayout=view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyView=view.findViewById(R.id.no_data_view);
        waybillList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WaybillYszAdapterMd(waybillList);
        adapter.setFragmentActivity(mContext);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The builder receives 4, the same value given as bill state to the header rows built in
        // onSuccess.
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
                loadWaybills(pageIndex,false);
            }
        });
        // pageIndex is still 1 here, and isRefresh true makes this first load build the list from
        // scratch with its leading row.
        loadWaybills(pageIndex,true);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so the @Subscribe methods below only
        // receive events while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData data){
        // Only an event without a waybill id reloads everything. The refreshLayout check skips the
        // reload if views are not yet set up.
        if(TextUtils.isEmpty(data.getTaxWaybillId())){
            if(refreshLayout!=null){
                abRefresh();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.myBill_transitComplete_page));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.myBill_transitComplete_page));
    }

    OnItemChildClickListener itemChildClickListener =new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            WaybillResultBean.ListBean item = (WaybillResultBean.ListBean) adapter.getItem(position);
            // Taps arriving too soon after the previous one are dropped, so a double tap opens
            // only one screen.
            if (Util.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.card_view:
                    // An empty detail URL shows a toast instead of opening the web view.
                    if (Zutil.isEmpty(item.getWayDetailUrl())) {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    } else {
                        IntentUtil.goWebViewActivity(mContext, item.getWayDetailUrl());
                    }
                    break;
                case R.id.go_authentic:
                case R.id.img_authentic_state:
                    openAuthentication(item);
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                    break;
                case R.id.im_hd_state:
                    // Opens the voucher screen in view-only form: state and isLook are both passed
                    // as the string "1", along with the row's ids and mobile number.
                    ARouter.getInstance().build("/app/UploadVoucherActivity")
                            .withString("title", "查看回单")
                            .withString("state", "1")
                            .withString("taxWaybillId", item.getTaxWaybillId())
                            .withString("xid", item.getXid())
                            .withString("isLook", "1")
                            .withString("mobileNo", item.getMobileNo())
                            .navigation();
                    break;
                default:
                    break;
            }
        }
    };

    protected void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event){
        // Patches just the row with the same waybill id; the loop stops at the first match.
        if(Zutil.isEmpty(waybillList)){
            return;
        }
        if(event.getListBean()==null){
            return;
        }
        for (int i=0;i<waybillList.size();i++){
            WaybillResultBean.ListBean bean = waybillList.get(i);
//        判断运单号是否一样，一样的话更新
            if(event.getListBean().getTaxWaybillId().equals(bean.getTaxWaybillId())){
                // Copies into the existing row object, so the adapter keeps the same reference and
                // only position i is redrawn.
                CopyUtils.objectClone3113(waybillList.get(i),event);
                adapter.notifyItemChanged(i);
                return;
            }
        }



    }

    private void loadWaybills(int pageIdx,boolean isRefresh) {
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        // A fresh SearchConditionBean is built for each call, so this screen sends no filter of
        // its own.
        NoHttpUtil.sendRequest(new GetWaybillYwcInfoRequest(mContext, searchConditionBean, pageIdx, new SimpleApiListener<WaybillYwcDataBean>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter( httpResult.getReInfo());
            }

            @Override
            public void onFinish() {
                // Stops whichever indicator started this request: the refresh spinner for page 1,
                // otherwise the load-more footer.
                if(isRefresh){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onSuccess(HttpResult<WaybillYwcDataBean> result) {

//                刷新的话，有首个disable的item
//                首次加载和刷新
                if(isRefresh){
                    // Refresh discards all previous rows and starts with the bill-state "5" row.
                    // If no group follows it, the size check below removes it again.
                    waybillList.clear();
                    waybillList.add(new WaybillResultBean.ListBean().setBillState("5"));
                }

                WaybillYwcDataBean waybillYwcDataBean;
                if (result.getResult() == null) {

                } else {
                    waybillYwcDataBean = result.getResult();
                    if (waybillYwcDataBean != null) {
                        if (!Zutil.isEmpty(waybillYwcDataBean.getList())) {
                            for(WaybillInfoYwcBean bean1:waybillYwcDataBean.getList()){
//                                是否刷新的都添加时间item
                                if(isRefresh){
                                    if(recyclerView!=null){
                                        // On refresh the recycled views are dropped before header
                                        // rows are added. This runs once per group in the loop.
                                        recyclerView.getRecycledViewPool().clear();
                                    }
                                    // On refresh every group gets a header, and lastTitle ends as
                                    // the title of the last group on the page.
                                    lastTitle=bean1.getTitle();
                                    waybillList.add(new WaybillResultBean.ListBean()
                                            .setBillState("4")
                                            .setTitleData(bean1.getTitle())
                                            .setTitleDataCount(bean1.getChildCount())
                                            .setGroupId(bean1.getGroupId()));
                                }else {
//                                    条件：每个时间段item，只出现一次
                                    if(!Zutil.isEmpty(bean1.getTitle())&&!bean1.getTitle().equals(lastTitle)){
                                        lastTitle=bean1.getTitle();
                                        waybillList.add(new WaybillResultBean.ListBean()
                                                .setBillState("4")
                                                .setTitleData(bean1.getTitle())
                                                .setTitleDataCount(bean1.getChildCount())
                                                .setGroupId(bean1.getGroupId()));
                                    }
                                }


                                if(!Zutil.isEmpty(bean1.getChildList())){
                                    for(WaybillResultBean.ListBean childBean:bean1.getChildList()){
                                        // setBillState returns the bean itself, so each child row
                                        // from the server is marked "2" and added in one step.
                                        waybillList.add(childBean.setBillState("2"));
                                    }
                                }



                            }
                        }
                        // Parsed even when the page has no groups. A nextIdx that is not integer
                        // text throws NumberFormatException.
                        pageIndex=Integer.parseInt(result.getResult().getNextIdx());
                        // Runs only when the result is non-null, so a response without a result
                        // leaves the no-more flag unchanged.
                        updateNoMoreData(isRefresh,waybillYwcDataBean.getList());
                    }
                }


//                只有disable的item，清空
                if (waybillList.size()==1){
                    waybillList.clear();
                }

                // When the list is empty the adapter is not notified and the RecyclerView is
                // hidden behind the empty view.
                if (Zutil.isEmpty(waybillList)) {
                    showEmptyView();
                } else {
                    adapter.notifyDataSetChanged();
                    showList();
                }

            }
        }));
    }

    private void updateNoMoreData(boolean isRefresh, List<WaybillInfoYwcBean> list) {
        // The no-more flag is set only when a load-more returns a null or empty group list. Any
        // refresh, or any page that has groups, clears it so loading can continue.
        if(!isRefresh&&(list==null||list.size()==0)){
            refreshLayout.setNoMoreData(true);
        }else{
            refreshLayout.setNoMoreData(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean bean) {//刷新通行证
        // Header rows are skipped because their titleData is non-empty. A waybill row must equal
        // the event in mobile number, badge number and driver name to match. Every matching row
        // gets the new state, and the whole adapter is redrawn even if nothing matched.
        if(!Zutil.isEmpty(waybillList)){
            for (WaybillResultBean.ListBean b : waybillList) {
                if (!Zutil.isEmpty(b.getTitleData())) {
                    continue;
                }
                if (bean.getMobileNo().equals(b.getMobileNo()) && bean.getCartBadgeNo().equals(b.getCartBadgeNo()) && bean.getDriverName().equals(b.getDriverName())) {
                    b.setRecState(bean.getState());
                }
            }
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    private void openAuthentication(WaybillResultBean.ListBean bean) {
        // The web view URL is built from the row's driver name, mobile number, badge number,
        // recognition state, waybill id and auth URL.
        String ocrUrl = Zutil.wrapOcrUrl(bean.getDriverName(), bean.getMobileNo(), bean.getCartBadgeNo(), bean.getRecState(), bean.getTaxWaybillId(), bean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, ocrUrl);
    }
    /**
     * Walks the list in order, collecting the header rows seen so far. When a waybill row with the
     * given id is found, it is removed, and its group header is looked up among the collected
     * headers by groupId. Only the first match is handled before returning.
     */
    private void removeWaybill(String taxWaybillId) {
        if (!Zutil.isEmpty(waybillList)) {
            List<WaybillResultBean.ListBean> onRemoveWaybill=new ArrayList<>();
            for (int i=0;i<waybillList.size();i++){
                WaybillResultBean.ListBean listBean=waybillList.get(i);
                if (Zutil.isEmpty(listBean.getTitleData())){
                    if (taxWaybillId.equals(listBean.getTaxWaybillId())) {
                        String groupId=waybillList.get(i).getGroupId();
                        LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~  i = "+i+"~~ 上gId: "+waybillList.get(i).getGroupId());
                        waybillList.remove(i);
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, waybillList.size() - i);

                        for (int j = 0; j < onRemoveWaybill.size(); j++) {
                            LogPrintUtil.zhangshi("xxx:匹配到 ~~ 上gId: "+groupId+"下gId: "+onRemoveWaybill.get(j).getGroupId());
                            if (groupId.equals(onRemoveWaybill.get(j).getGroupId())){
                                try {
                                    int size = Integer.parseInt(onRemoveWaybill.get(j).getTitleDataCount());
                                    // Finds the header's current position, which is unchanged by
                                    // the removal because every collected header lies before the
                                    // removed row.
                                    int position= waybillList.indexOf(onRemoveWaybill.get(j));
                                    // A header whose count was 1 loses its last row and is
                                    // removed. Otherwise the count text drops by one, for example
                                    // "3" becomes "2".
                                    if (size==1){
                                        LogPrintUtil.zhangshi("xxx:匹配到 == 1 ~~ position: "+position);
                                        waybillList.remove(position);
                                    }else {
                                        LogPrintUtil.zhangshi("xxx:匹配到 >> 1 ~~ position: "+position);
                                        waybillList.get(position).setTitleDataCount(String.valueOf(size-1));
                                    }

                                }catch (Exception e){
                                    LogPrintUtil.zhangshi("xxx:运单id:"+waybillList.get(i).getTaxWaybillId()+"的时间组count给的不是数字");
                                }

                            }
                        }
                        return;
                    }

                }else {
                    // Rows with non-empty titleData are headers; these are the candidates searched
                    // after a match.
                    onRemoveWaybill.add(waybillList.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean bean) {//刷新运单
        // Same in-place update as the RefreshWaybillSingleEvent handler. Header rows are skipped,
        // only the first row with the event's waybill id is overwritten, and only that position is
        // redrawn.
        if(Zutil.isEmpty(waybillList)){
            return;
        }
        for (int i=0;i<waybillList.size();i++) {
            WaybillResultBean.ListBean b = waybillList.get(i);
            if (!Zutil.isEmpty(b.getTitleData())) {
                continue;
            }
            if (bean.getTaxWaybillId().equals(b.getTaxWaybillId())) {
                ObjectCopyUtil.Companion.objectCopy(b,bean);
                adapter.notifyItemChanged(i);
                return;
            }
        }


    }




}
