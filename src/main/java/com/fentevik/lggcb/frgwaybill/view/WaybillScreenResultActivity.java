/*
 * Shows the waybills matching a SearchConditionBean received as the "searchData" extra, loading
 * them page by page through GetWaybillInfoRequest inside a SmartRefreshLayout. initData runs the
 * first load as a refresh. Pull-to-refresh and both EventBus subscribers reset the page to 1 and
 * refresh again, while load-more requests the page index kept from the last response. Each
 * successful response sets the next page index from the server's nextIdx, switches between the
 * list and the empty view on refreshes, and sets whether more data can be loaded.
 */
package com.fentevik.lggcb.frgwaybill.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;
import com.fentevik.lggcb.frgwaybill.bean.WaybillDataBean;
import com.fentevik.lggcb.frgwaybill.bean.WaybillInfoBean;
import com.fentevik.lggcb.frgwaybill.request.GetWaybillInfoRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.bean.WaybillSearchStateBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
@Route(path = "/app/WaybillScreenResultActivity")
public class WaybillScreenResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;

    private View noDataView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Filled from the "searchData" extra by the generated ARouter injector, and passed unchanged
     * into every request.
     */
    @Autowired(name = "searchData")
    public SearchConditionBean conditionBean;

    private List<WaybillInfoBean> waybillList;
    /**
     * Page to request next: it starts at 1, is reset to 1 on every refresh, and is otherwise
     * replaced by the nextIdx of the latest successful response.
     */
    private int pageIndex = 1;
    
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_screen_result);
    }

    @Override
    protected void initData() {
        waybillList =  new ArrayList<>();

        // Relies on initView having already bound recyclerView and refreshLayout.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadWaybills(pageIndex,true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the field as left by the last successful response rather than 1, so loading
                // continues from the server's next index.
                loadWaybills(pageIndex,false);
            }
        });

        loadWaybills(pageIndex,true);

    }

    @Override
    protected void initView() {
        backButton =  findViewById(R.id.back_img);
        titleView =  findViewById(R.id.title_tv);
        recyclerView =  findViewById(R.id.waybill_rcl);
        noDataView =  findViewById(R.id.no_data_view);
        refreshLayout =  findViewById(R.id.refreshLayout);

        titleView.setText("筛选结果");
        backButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both subscribers run on the main thread and repeat a full refresh from page 1, the same as
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillSearchStateBean bean) {
        pageIndex = 1;
        loadWaybills(pageIndex,true);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData bean) {
        pageIndex = 1;
        loadWaybills(pageIndex, true);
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
     * The pageIndex parameter shadows the field, so the success handler writes the field through
     * WaybillScreenResultActivity.this and the next load-more sees the new value.
     */
    private void loadWaybills(int pageIndex,final boolean isRefresh) {
        NoHttpUtil.sendRequest(new GetWaybillInfoRequest(mContext, conditionBean, pageIndex, new SimpleApiListener<WaybillDataBean>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops whichever indicator this call started, as chosen by the isRefresh flag
                // passed in.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpResult<WaybillDataBean> result) {
                if (result.getResult() != null) {
                    List<WaybillInfoBean> tmpList = result.getResult().getList();
                    // Only refreshes switch between the list and the empty view; a load-more
                    // result leaves the current visibility as it is.
                    if (isRefresh) {
                        if (tmpList != null && tmpList.size() > 0) {
                            showList();
                        } else {
                            showEmptyView();
                        }
                    } else {
                        if (tmpList != null) {
                            int moveTo = tmpList.size();
                        }
                    }
                    // Integer.parseInt throws NumberFormatException if nextIdx is null or not a
                    // number.
                    WaybillScreenResultActivity.this.pageIndex = Integer.parseInt(result.getResult().getNextIdx()) ;

                    updateLoadMoreState(isRefresh,tmpList);
                } else {
                    // A null result body shows the empty view on refresh and on load-more alike.
                    showEmptyView();
                }
            }
        }));
    }
    
    //判断下拉控件更新状态是什么状态
    private void updateLoadMoreState(boolean isRefresh,List<WaybillInfoBean> list){
        // No-more-data is set only when a load-more returns a null or empty list, and a refresh
        // always re-enables loading. For example, a load-more returning 0 items sets it to true,
        // while a refresh returning 0 items sets it to false.
        if (isRefresh || (list != null && list.size()>0)){
            refreshLayout.setNoMoreData(false);
        }else {
            refreshLayout.setNoMoreData(true);
        }
    }

}
