/*
 * Shows a paged list of waybill templates from the server: pull-to-refresh reloads the first page,
 * load-more appends the next one, and every resume triggers a refresh. Each row can be used
 * directly, which opens the new-waybill web page for that template, or tapped to get a bottom menu
 * for modifying or deleting it. A deletion removes the matching row only after the server confirms
 * it. Both the new-waybill button and the per-row use button first go through an account check,
 * whose response code decides between navigating, showing a dialog or showing a toast. The items
 * list is shared by the adapter and all request callbacks, so each change to it is followed by an
 * adapter notification.
 */
package com.fentevik.lggcb.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.lxj.xpopup.XPopup;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.main.adapter.NewWayBillAdapterNew;
import com.fentevik.lggcb.main.bean.NewWaybillListInfoBeanNew;
import com.fentevik.lggcb.main.request.DeleteNewWaybillListRequest;
import com.fentevik.lggcb.main.request.GetAccountOverMoney;
import com.fentevik.lggcb.main.request.GetNewWaybillListRequestNew;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.zutil.popup.BottomListPopup;
import com.fentevik.lggcb.util.zutil.popup.IItemClick;
import com.fentevik.lggcb.views.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class NewWaybillFragmentNew extends BaseFragment implements View.OnClickListener {


    /**
     * Becomes true on the first empty refresh, so the empty view is handed to the adapter once and
     * is never set again.
     */
    private boolean emptyViewShown;

    public static boolean refresh = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewWayBillAdapterNew adapter;
    /**
     * The same list instance is given to the adapter and is never reassigned, so clearing or
     * adding here changes what the adapter shows once it is notified.
     */
    private ArrayList<NewWaybillListInfoBeanNew.ItemBean> items = new ArrayList<>();
    /**
     * Holds the server's next start index after each successful load. Load-more sends this value,
     * while a refresh always sends 1.
     */
    private int pageIndex = 1;
    private View emptyView;
    /**
     * Created lazily by showDialog and reused for every later message.
     */
    private CommonDialog dialog;
    @Override
    public void initialViews(View rootView, LayoutInflater inflater) {
        View statusBarView = rootView.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, statusBarView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }
        rootView.findViewById(R.id.btn_new_waybill).setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.authentic_rcl);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewWayBillAdapterNew(items);
        // The empty view is inflated against the recycler's parent so it gets proper layout
        // params, but it is not attached here. It is attached later through the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.new_waybill_list_empty_layout, (ViewGroup)recyclerView.getParent(),false);
        recyclerView.setAdapter(adapter);
        // A refresh passes true, which requests page 1 and later finishes the refresh indicator.
        // Load-more passes false, which requests pageIndex and finishes the load-more indicator.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWaybillList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadWaybillList(false);
            }
        });



        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped before any tracking or request happens.
                if(Util.isFastDoubleClick()){
                    return;
                }
                switch (view.getId()) {
                    case R.id.btn_use://使用这个运单
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.buildBill_userButton_click));
                        // The template id is appended as a query parameter. For example, id 42
                        // gives NEW_WAYBILL + "?mWaybillTemplateId=42", which is opened only if
                        // the account check succeeds.
                        String path = H5Api.NEW_WAYBILL + "?mWaybillTemplateId=" + items.get(position).getmWaybillTemplateId();
                        checkAccountAndOpen(path);
                        break;
                    case R.id.u_ll://点击运单
                        showItemMenu(position);
                        break;
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.newwaybill_fragment_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }



    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // trackViewOnClick is called on both the early double-click return and the normal path, so
        // each click is reported once either way.
        switch (v.getId()) {
            case R.id.btn_new_waybill:
                if(Util.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.buildBill_button_click));
                checkAccountAndOpen(H5Api.NEW_WAYBILL);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.tab_buildBill_page));
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reloading page 1 on every resume makes templates added or changed in the web view appear
        // on return.
        loadWaybillList(true);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.tab_buildBill_page));
    }

    private void showDialog(String message) {
        if (dialog == null) {
            dialog = new CommonDialog(mContext).setConfirmBtn("确定");
        }
        dialog.setTip(message);
        dialog.show();
    }

    private void showItemMenu(int position) {
        // This local array shadows the items field, so the field is reached through
        // NewWaybillFragmentNew.this.items inside the popup.
        String[] items = new String[]{"修改", "删除", "取消"};
        new XPopup.Builder(mContext)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .asCustom(new BottomListPopup(mContext, items, new IItemClick() {
                    @Override
                    public void itemClick(String item) {
                        if ("修改".equals(item)){//修改
                            LogPrintUtil.zhangshi("position: "+position);
                            String path = H5Api.NEW_WAYBILL_MODIFY + "?mWaybillTemplateId=" + NewWaybillFragmentNew.this.items.get(position).getmWaybillTemplateId();
                            IntentUtil.goWebViewActivity(mContext,path);
                        }else if ("删除".equals(item)){//删除
                            LogPrintUtil.zhangshi("position: "+position);
                                new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                                    @Override
                                    public void onConfirmBtnClick(boolean isFromTitleStatusBar) {
                                        LogPrintUtil.zhangshi("CommonDialog position: "+position);
                                        // The template id is read when the delete is confirmed;
                                        // its row is looked up by that id when the request
                                        // succeeds.
                                        deleteWaybill(NewWaybillFragmentNew.this.items.get(position).getmWaybillTemplateId());
                                    }
                                }).setTip("是否确认删除？").setTitle("提示").setCancleBtn("取消").setConfirmBtn("确定").show();
                        }

                    }

                    @Override
                    public void onDisminss() {
                        // The popup can outlive list changes, such as a refresh or deletion that
                        // shrinks the list. The bounds check keeps a stale position from being
                        // used to clear the row's selected flag.
                        if (NewWaybillFragmentNew.this.items == null || NewWaybillFragmentNew.this.items.size() <= position) {
                            return;
                        }
                        NewWaybillFragmentNew.this.items.get(position).setHasSelect(false);
                        NewWaybillFragmentNew.this.adapter.notifyItemChanged(position);
                    }
                }))
                .show();
    }


    private void loadWaybillList(boolean isRefresh) {
        // The listener captures isRefresh, so onFinish and onSuccess know which mode started the
        // request.
        NoHttpUtil.sendRequest(new GetNewWaybillListRequestNew(mContext, isRefresh ? 1 : pageIndex, new SimpleApiListener<NewWaybillListInfoBeanNew>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult<NewWaybillListInfoBeanNew> result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onFinish() {
                // Whichever indicator the request started is stopped here, after success, failure
                // or error alike.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult<NewWaybillListInfoBeanNew> result) {
                if (null == result) return;
                NewWaybillListInfoBeanNew infoBean = result.getResult();
                // pageIndex is updated before the page contents are checked, so even an empty page
                // moves the next load-more to the server's new index.
                pageIndex = Integer.parseInt(infoBean.getNextIdx());//下一页的开始id保存他

                if (isRefresh) {
                    // An empty first page clears the list and shows the empty view. updateList is
                    // skipped because it returns early on empty data.
                    if (infoBean.getBase() == null || infoBean.getBase().size()<=0){
                        if (!emptyViewShown) {
                            emptyViewShown = !emptyViewShown;
                            adapter.setEmptyView(emptyView);
                        }
                        //清空数据
                        items.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        updateList(isRefresh, infoBean);
                    }
                } else {
                    updateList(isRefresh, infoBean);
                }
                // Runs for every successful response, empty or not.
                updateNoMoreState(isRefresh, infoBean.getBase());

            }

        }));
    }

    /**
     * An empty or null page leaves the list untouched, so an empty load-more keeps what is already
     * shown. A refresh replaces the contents and scrolls back to the top, while a load-more
     * appends.
     */
    private void updateList(boolean isRefresh, NewWaybillListInfoBeanNew infoBean) {
        List<NewWaybillListInfoBeanNew.ItemBean> beans = infoBean.getBase();
        if (null == beans || beans.size() == 0) return;
        if (isRefresh) {
            items.clear();
        }
        items.addAll(beans);
        adapter.notifyDataSetChanged();
        if (isRefresh) {
            //去第一条
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Only a load-more that returns no rows turns on the no-more-data state, and any refresh or
     * non-empty page turns it off. For example, if page 3 comes back with zero rows, further
     * load-more is disabled until the next pull-to-refresh re-enables it.
     */
    private void updateNoMoreState(boolean isRefresh, List list) {
        if (!isRefresh){//加载更多
            if (list == null || list.size() == 0){ //已经加载到最底部
                refreshLayout.setNoMoreData(true);
                return;
            }
        }
        refreshLayout.setNoMoreData(false);
    }


    /**
     * The id is sent to the server, and the local list is changed only in onSuccess. On error or
     * failure the list stays as it was.
     */
    private void deleteWaybill(String waybillTemplateId) {
        NoHttpUtil.sendRequest(new DeleteNewWaybillListRequest(mContext, waybillTemplateId, new SimpleApiListener<Void>() {

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult<Void> result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult<Void> result) {
                Util.toastCenter("删除成功");

                // The row is found by template id rather than by the menu's position, because the
                // list may have been refreshed while the request was in flight. If no row matches,
                // nothing is removed.
                int index = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (TextUtils.equals(items.get(i).getmWaybillTemplateId(), waybillTemplateId)) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) return;
                items.remove(index);
                adapter.notifyItemRemoved(index);
                // Rows after the removed one shift up and are rebound with their new positions.
                // For example, removing index 2 of 5 leaves 4 items and rebinds positions 2 and 3.
                adapter.notifyItemRangeChanged(index,items.size() - index);

            }
        }));
    }

    /**
     * Response code "0" opens the web view with the extra argument 1, code "2" shows the server's
     * message in the reusable dialog, and any other code shows that message as a toast.
     */
    private void checkAccountAndOpen(String url) {
        NoHttpUtil.sendRequest(new GetAccountOverMoney(new SimpleApiListener<Void>() {

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult<Void> result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult<Void> result) {
                String code = result.getReCode();
                if(code.equals("0")){
                    IntentUtil.goWebViewActivity(mContext,url,1);
                }else if (code.equals("2")){
                    showDialog(result.getReInfo());
                }else {
                    Util.toastCenter(result.getReInfo());
                }

            }
        }));
    }
}
