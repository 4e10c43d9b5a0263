/*
 * Runs a search screen for outsourced waybills. It keeps up to 10 recent keywords, persisted
 * through LocalSpUtil as one comma-joined string, and shows paged results from NoHttpUtil in a
 * pull-to-refresh list. A search starts from the IME search action or from a tapped history entry.
 * Either one sets keyword and calls loadList(true), and later pull-to-refresh or load-more calls
 * reuse that same keyword. EventBus handlers, all on the main thread, patch, remove or reload
 * entries of sourcingList when a waybill changes elsewhere. setResultVisible switches between the
 * history panel and the result list.
 */
package com.fentevik.lggcb.zhhenterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillSearRecordAdapter;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.LocalSpUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;
import com.fentevik.lggcb.util.zutil.CopyUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhenterprise.adapter.EntSourcingListAdapter;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingSearchBean;
import com.fentevik.lggcb.zhhoutsourcing.request.EntOutSearchRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntOutSearchActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout tabBar;
    private EditText searchEdit;
    private ImageButton clearButton;
    private LinearLayout recordLayout;
    private WaybillSearRecordAdapter recordAdapter;
    /**
     * History entries shown by recordAdapter. The adapter holds this same list instance, so
     * changes here plus notifyDataSetChanged update the view.
     */
    private List<String> searchRecords = new ArrayList<>();
    /**
     * Mirrors searchRecords as a comma-terminated string, e.g. "b,a,". This is the exact form
     * saved to SP and re-split when a new search is recorded.
     */
    private StringBuilder recordsBuilder = new StringBuilder();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView resultRecycler;
    private EntSourcingListAdapter resultAdapter;
    /**
     * Next page index taken from the last successful response. Only load-more sends it; a refresh
     * always asks for "1".
     */
    private String pageIdx = "1";
    private View emptyView;
    /**
     * Backing list of resultAdapter; the event handlers below change it in place and then notify
     * the adapter.
     */
    private List<SourcingListBean> sourcingList = new ArrayList<>();
    /**
     * Last submitted search term. Refresh and load-more reuse it, so they page the same query even
     * after the edit text changes. It stays null until a search is submitted.
     */
    private String keyword;
    /**
     * Set by an IME search so that the next successful refresh jumps to the first row; it is reset
     * once used.
     */
    private boolean scrollToTop;
    /**
     * Built lazily on the first clear request and reused afterwards.
     */
    private CommonDialog clearDialog;

    /**
     * 隐藏键盘
     *
     * @return true表示隐藏键盘
     */
    private boolean hideKeyBoard() {
        // Returns false when nothing has focus or there is no input service. Otherwise it returns
        // hideSoftInputFromWindow's result, which onTouchEvent passes on as its "consumed" value.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return false;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, EntOutSearchActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_search);
    }

    @Override
    protected void initView() {

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RefreshWaybillData data = new RefreshWaybillData();
                data.setTaxWaybillId("3997140");
                EventBus.getDefault().post(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint("运单号/车牌号/司机姓名/外协供应商");
        clearButton = (ImageButton) findViewById(R.id.ib_clear);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);

        RecyclerView recordRecycler = (RecyclerView) findViewById(R.id.rv_search);
        recordRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new WaybillSearRecordAdapter(searchRecords);
        recordRecycler.setAdapter(recordAdapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads page 1; load-more below asks for pageIdx. Both use the current
        // keyword field, not the edit text.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList(false);
            }
        });

        resultRecycler = (RecyclerView) findViewById(R.id.rv_result);
        resultRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        resultAdapter = new EntSourcingListAdapter(sourcingList);
        resultAdapter.setFragmentActivity(mActivity);
        LayoutInflater infla = getLayoutInflater();
        // Inflated against the recycler's parent for its layout params but not attached; the
        // adapter shows it when the result list is empty.
        emptyView = infla.inflate(R.layout.include_no_data_layout, (ViewGroup) resultRecycler.getParent(), false);
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setEmptyView(emptyView);

        // Tapping a history entry searches it directly. Unlike the IME search, it neither moves
        // the entry to the top nor sets scrollToTop.
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideKeyBoard();
                keyword = searchRecords.get(position);
                searchEdit.setText(keyword);
                loadList(true);
            }
        });

        //读取本地SP中的搜索记录
        String records = LocalSpUtil.getWaybillRearchRecord();
        // Stored records are comma-separated. For example, "b,a," splits to ["b","a"] because
        // split drops trailing empty strings. Each piece already contains no comma, so the replace
        // changes nothing.
        if (!TextUtils.isEmpty(records)) {
            recordsBuilder.append(records);
            String[] split = recordsBuilder.toString().split(",");
            if (split.length > 0) {
                for (String s : split) {
                    searchRecords.add(s.replace(",", ""));
                }
                recordAdapter.notifyDataSetChanged();
            }
        }

        // With no stored history the panel starts hidden.
        if (searchRecords.size() == 0) {
            recordLayout.setVisibility(View.GONE);
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field falls back to the history panel. setResultVisible(false)
                // returns early when there is no history, so in that case the results stay
                // visible.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    setResultVisible(false);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Whitespace-only input counts as empty: the field is cleared, a toast is
                        // shown, and the action is consumed without searching.
                        String searchStr = searchEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(searchStr)) {
                            hideKeyBoard();
                            searchEdit.setText("");

                            Util.toastCenter("请输入要搜索的关键词");

                            return true;
                        } else {

                            //更新历史搜索记录
                            String[] recordsBefore = recordsBuilder.toString().split(",");
                            recordsBuilder.delete(0, recordsBuilder.length());

                            for (String aRecordsBefore : recordsBefore) {
                                if (!aRecordsBefore.equals(searchStr)) {
                                    recordsBuilder.append(aRecordsBefore + ",");
                                }
                            }

                            //最新搜索项置顶
                            recordsBuilder.insert(0, searchStr + ",");

                            //整理后的数据
                            String[] recordsAfter = recordsBuilder.toString().split(",");
                            // The builder is cleared again so the loop can rebuild it to match
                            // exactly the kept entries.
                            recordsBuilder.delete(0, recordsBuilder.length());

                            if (searchRecords.size() > 0) {
                                searchRecords.clear();
                            }

                            // Keeps at most the first 10 entries. The newest is at index 0, so the
                            // oldest fall off the end.
                            for (int i = 0; i < (recordsAfter.length > 10 ? 10 : recordsAfter.length); i++) {
                                searchRecords.add(recordsAfter[i]);
                                recordsBuilder.append(recordsAfter[i] + ",");
                            }
                            recordAdapter.notifyDataSetChanged();

                            //保存至SP
                            LocalSpUtil.saveWaybillRearchRecord(recordsBuilder.toString());
                            hideKeyBoard();
                            keyword = searchStr;
                            scrollToTop = true;
                            loadList(true);
                        }
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // ib_clear empties the field, which also triggers afterTextChanged, and then reopens the
        // keyboard. tv_cancel closes the screen. iv_clear asks for confirmation before wiping the
        // history.
        switch (v.getId()) {
            case R.id.ib_clear:
                searchEdit.setText("");

                InputMethodManager inputManager =
                        (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                setResultVisible(false);
                if (inputManager != null) {
                    inputManager.showSoftInput(searchEdit, 0);
                }
                break;
            case R.id.tv_cancel:
                hideKeyBoard();
                this.finish();
                break;
            case R.id.iv_clear:
                showClearDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 同步更新搜索结果中被修改的运单
     *
     * @param event 修改后的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutModifyEvent event) {
        // Copies the event into every row with the same TaxWaybillId and redraws each such row.
        // The loop does not stop at the first match.
        if (sourcingList != null && sourcingList.size() > 0) {
            for (int i = 0; i < sourcingList.size(); i++) {
                if (event.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    CopyUtils.objectClone(sourcingList.get(i), event);
                    resultAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 触屏事件处理，点击空白处自动隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch counts as consumed only if the keyboard was actually
        // hidden. Otherwise the default handling runs.
        if (getCurrentFocus() != null) {
            return hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 窗口获得焦点后延迟弹出键盘（结果列表未显示时）
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Waits 200 ms before acting. The keyboard is shown only if the window gained focus and
        // the result list is not visible, so coming back to shown results does not pop it up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFocus && searchEdit != null && refreshLayout != null && refreshLayout.getVisibility() != View.VISIBLE) {
                    InputMethodUtils.showKeyBoard(searchEdit);
                }
            }
        }, 200);
    }

    /**
     * 加载列表
     *
     * @param refresh true刷新第一页，false加载下一页
     */
    private void loadList(final boolean refresh) {
        // The page index is chosen afterwards: "1" on refresh, otherwise the pageIdx kept from the
        // last response.
        EntOutSearchRequestBean searchRequestBean = new EntOutSearchRequestBean("0", keyword);
        searchRequestBean.setPageIdx(refresh ? "1" : pageIdx);
        NoHttpUtil.sendRequest(new EntOutSearchRequest(searchRequestBean, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFinish() {
                // Ends whichever animation started this call, whether the request succeeded,
                // failed or errored.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                SourcingSearchBean result = (SourcingSearchBean) httpResult.getResult();
                if (result != null) {
                    // Updated on refresh too, so a load-more after a refresh continues from the
                    // page that follows page 1.
                    pageIdx = result.getNextIdx();
                    if (refresh) {
                        // A refresh replaces the list. An empty or null page leaves it empty,
                        // which makes the adapter show emptyView.
                        sourcingList.clear();
                        List<SourcingListBean> list = result.getList();
                        if (!Zutil.isEmpty(list)) {
                            sourcingList.addAll(list);
                        }
                        setResultVisible(true);
                        resultAdapter.notifyDataSetChanged();
                        if (scrollToTop) {
                            // Reset right away so later refreshes, from a pull or an event, keep
                            // the current scroll position.
                            scrollToTop = !scrollToTop;
                            resultRecycler.scrollToPosition(0);
                        }
                    } else {
                        if (result.getList() != null) {
                            resultAdapter.addData(result.getList());
                        }
                    }
                    // Runs after both refresh and load-more, using the page just received.
                    updateNoMoreData(refresh, result.getList());
                }
            }
        }));
    }

    private void showClearDialog() {
        // Confirming wipes the SP value, the builder and the list, then hides the history panel.
        // Cancelling does nothing.
        if (clearDialog == null) {
            clearDialog = new CommonDialog(EntOutSearchActivity.this, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean isChecked) {
                    LocalSpUtil.saveWaybillRearchRecord("");
                    recordsBuilder.delete(0, recordsBuilder.length());
                    if (searchRecords != null) {
                        searchRecords.clear();
                    }
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged();
                    }
                    if (recordLayout.getVisibility() != View.GONE) {
                        recordLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelLeftBtnClick(boolean isChecked) {

                }
            })
                    .setTitle("提示")
                    .setTip("确定清除当前记录？")
                    .setConfirmBtn("确定")
                    .setCancleBtn("取消");
        }

        clearDialog.show();
    }


    /**
     * 从搜索结果中移除对应运单，没有运单号时重新加载列表
     *
     * @param data 需要同步的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData data) {
        // Removes only the first row with a matching id. It notifies the removal and then rebinds
        // the rows that shifted up. For example, removing i=1 from 5 rows leaves 4 and rebinds
        // range (1, 3); removing the last row needs no range. A null id reloads page 1 instead. An
        // empty list ignores the event.
        if (sourcingList != null && sourcingList.size() > 0) {
            if (data.getTaxWaybillId() != null) {
                for (int i = 0; i < sourcingList.size(); i++) {
                    if (data.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                        sourcingList.remove(sourcingList.get(i));
                        resultAdapter.notifyItemRemoved(i);
                        if (i != sourcingList.size()) {
                            resultAdapter.notifyItemRangeChanged(i, sourcingList.size() - i);
                        }
                        return;
                    }
                }
            } else {
                loadList(true);
            }
        }
    }

    /**
     * 设置结果列表的显示/隐藏
     *
     * @param visible 为true则显示列表，为false则显示搜索历史列表
     */
    private void setResultVisible(boolean visible) {
        // Visibility is changed only when it differs. The history adapter is refreshed when the
        // panel is shown again, since records may have changed while it was hidden.
        if (visible) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (recordLayout.getVisibility() != View.GONE) {
                recordLayout.setVisibility(View.GONE);
            }
        } else {
            // With no history there is nothing to switch to, so the result list stays as it is.
            if (searchRecords.size() == 0) {
                return;
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (recordLayout.getVisibility() != View.VISIBLE) {
                recordLayout.setVisibility(View.VISIBLE);
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 外部操作扩展详情中的数据，在搜索的结构中同步更新
     *
     * @param event 需要同步更新的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Does nothing when there are no results or the event carries no bean. Otherwise it copies
        // the event into the first row with the same TaxWaybillId through
        // CopyUtils.objectClone3113 and redraws only that row.
        if (Zutil.isEmpty(sourcingList) || event.getSourcingListBean() == null) {
            return;
        }
        for (int i = 0; i < sourcingList.size(); i++) {
            if (event.getSourcingListBean().getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                CopyUtils.objectClone3113(sourcingList.get(i), event);
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutDeleteEvent event) {
        // Same removal and position rebinding as the RefreshWaybillData handler. A null id is
        // ignored here rather than causing a reload.
        if (sourcingList != null && sourcingList.size() > 0 && event.getTaxWaybillId() != null) {
            for (int i = 0; i < sourcingList.size(); i++) {
                if (event.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    sourcingList.remove(sourcingList.get(i));
                    resultAdapter.notifyItemRemoved(i);
                    if (i != sourcingList.size()) {
                        resultAdapter.notifyItemRangeChanged(i, sourcingList.size() - i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 处理无更多页
     *
     * @param refresh true下拉刷新，false 上拉加载
     * @param list    数据源
     */
    private void updateNoMoreData(boolean refresh, List list) {
        // Only an empty load-more page sets "no more data"; any refresh clears it. For example, an
        // empty page 3 shows the end footer, and the next pull-refresh re-enables loading.
        if (!refresh && (list == null || list.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutRefreshListEvent event) {
        // Reloads page 1 with the current keyword, which is still null if no search has been
        // submitted yet.
        loadList(true);
    }

    /**
     * 识别结果提交后更新列表中对应运单的识别状态
     *
     * @param event 提交结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean event) {
        // A row matches only when its plate, driver name and mobile number all equal the event's.
        // Every matching row takes the event's state. The whole list is then redrawn, even if no
        // row matched.
        if (sourcingList == null || resultAdapter == null) {
            return;
        }
        for (int i = 0; i < sourcingList.size(); i++) {
            if (sourcingList.get(i).getCartBadgeNo().equals(event.getCartBadgeNo())
                    && sourcingList.get(i).getDriverName().equals(event.getDriverName())
                    && event.getMobileNo().equals(sourcingList.get(i).getMobileNo())) {
                sourcingList.get(i).setRecState(event.getState());
            }
        }
        resultAdapter.notifyDataSetChanged();
    }

}
