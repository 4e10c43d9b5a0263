/*
 * Searches waybills by a chosen search type and keyword, and keeps a recent-search history.
 * initView wires the views: the keyboard search action or a tap on a history entry sets keyword
 * and calls searchWaybill, whose listener fills listData page by page and switches from the
 * history panel (ll_record) to the results panel (refreshLayout). The history is held both as the
 * comma-joined string waybillSearRecord, which LocalSpUtil persists, and as
 * waybillSearchRecordList, which the history adapter shows; every change rewrites both. EventBus
 * handlers patch, remove or reload rows of listData on the main thread when other screens report
 * changes.
 */
package com.fentevik.lggcb.bigz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.bigz.adapter.BigzWaybillResultAdapter;
import com.fentevik.lggcb.bigz.pop.BigzSearchTypePop;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillSearRecordAdapter;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.request.WaybillSearchtRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LocalSpUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;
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

public class BigzWaybillSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private ImageButton clearBtn;
    private WaybillSearRecordAdapter recordAdapter;
    /**
     * Entries shown by recordAdapter, newest first, at most ten after a keyboard search; kept in
     * step with waybillSearRecord.
     */
    private List<String> waybillSearchRecordList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView resultView;
    private BaseMultiItemQuickAdapter resultAdapter;
    private View noDataView;
    private TextView tv_searchType;
    private ImageView iv_arrow;
    private LinearLayout ll_record;
    private LinearLayout tab_bar;
    /**
     * Persisted form of the history, with each entry followed by a comma. For example, searching b
     * with history a,b,c leaves "b,a,c,".
     */
    private StringBuilder waybillSearRecord = new StringBuilder();
    /**
     * Term sent with every request, including load-more pages. Only the keyboard search or a
     * history tap sets it; typing alone does not.
     */
    private String keyword;
    /**
     * Backing list for resultAdapter. A refresh clears and refills it, and the event handlers edit
     * its rows in place, matching them by taxWaybillId.
     */
    private List<WaybillResultBean.ListBean> listData = new ArrayList<>();
    /**
     * Set once the empty view has been handed to the adapter, so that view is installed only the
     * first time a search returns nothing.
     */
    private boolean isNoDataViewAdded;
    /**
     * Page index for the next load-more, taken from the last response; a refresh ignores it and
     * asks for 1.
     */
    private int nextIdx = 1;
    /**
     * True only between a keyboard search and its first non-empty refresh result, which then
     * scrolls the list to the top.
     */
    private boolean isSroll2Top;
    /**
     * Only clearRecordDialog is created in this class; it is built lazily and reused.
     */
    private CommonDialog clearRecordDialog,pendingDialog,payDialog,bdDialog;


    /**
     * 关闭软键盘
     *
     * @return
     */
    private boolean hideKeyBoard() {
        // Returns false when nothing has focus or there is no input manager, otherwise whatever
        // the manager reports; onTouchEvent hands that value back as the touch result.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Callers start the screen through this helper, which passes menuCode as an Intent extra.
     */
    public static void startActivity(Context context, String menuCode) {
        Intent intent = new Intent(context, BigzWaybillSearchActivity.class);
        intent.putExtra("menuCode", menuCode);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_search_bigz);
    }

    @Override
    protected void initView() {
        ll_record = findViewById(R.id.ll_record);
        tab_bar = findViewById(R.id.tab_bar);
        searchInput = findViewById(R.id.et_search);
        clearBtn = findViewById(R.id.ib_clear);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        tv_searchType = findViewById(R.id.tv_searchType);
        tv_searchType.setOnClickListener(this);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(this);

        // 刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down repeats the current keyword from page 1; pull-up asks for the page at nextIdx.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchWaybill(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                searchWaybill(false);
            }
        });

        resultView = findViewById(R.id.rv_result);

        resultView.setLayoutManager(new LinearLayoutManager(mContext));
        // The account check is passed to the adapter once here, so it stays fixed for the life of
        // this screen.
        resultAdapter = new BigzWaybillResultAdapter(listData, mActivity, UserInfoUtil.isBigzZiyouAccount());
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(4).create();
        resultView.addItemDecoration(decoration);
        resultView.setAdapter(resultAdapter);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated against the list's parent without attaching it; it is shown only once a search
        // comes back empty.
        View view = inflater.inflate(R.layout.include_no_data_layout, (ViewGroup) resultView.getParent(), false);
        noDataView = view;

        RecyclerView rv_search = findViewById(R.id.rv_search);
        rv_search.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new WaybillSearRecordAdapter(waybillSearchRecordList);
        rv_search.setAdapter(recordAdapter);
        // Tapping a history entry searches it at once, but it leaves the history order unchanged
        // and does not force a scroll to the top.
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                hideKeyBoard();
                keyword = waybillSearchRecordList.get(position);
                searchInput.setText(keyword);
                searchWaybill(true);
            }
        });
        resultAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Restores the saved history. Splitting drops the trailing comma that every save leaves,
        // so "b,a,c," gives three entries.
        String savedRecord = LocalSpUtil.getWaybillRearchRecord();
        if (!android.text.TextUtils.isEmpty(savedRecord)) {
            waybillSearRecord.append(savedRecord);
            String[] recordArray = waybillSearRecord.toString().split(",");
            if (recordArray.length > 0) {
                for (String record : recordArray) {
                    waybillSearchRecordList.add(record.replace(",", ""));
                }
                recordAdapter.notifyDataSetChanged();
            }
        }

        // With no history the panel stays hidden, so the screen starts blank until a search is
        // made.
        if (waybillSearchRecordList.size() == 0) {
            if (ll_record.getVisibility() != View.GONE) {
                ll_record.setVisibility(View.GONE);
            }
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by hand or through setText(""), switches back to the history
                // panel when there is history.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    updateViewVisibility(false);
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false lets other actions
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = searchInput.getText().toString().trim();
                    // A blank or whitespace-only entry is not searched; the box is cleared and a
                    // toast asks for a keyword.
                    if (TextUtils.isEmpty(s)) {
                        hideKeyBoard();
                        searchInput.setText("");
                        Util.toastCenter("请输入要搜索的关键词");
                        return true;
                    }
                    // Rebuilds the history with s moved to the front. Every other entry is copied
                    // back and then s is prepended, so a repeated term is never stored twice.
                    String[] historyArray = waybillSearRecord.toString().split(",");
                    waybillSearRecord.delete(0, waybillSearRecord.length());
                    for (String recordItem : historyArray) {
                        if (!recordItem.equals(s)) {
                            waybillSearRecord.append(recordItem + ",");
                        }
                    }
                    waybillSearRecord.insert(0, s + ",");

                    String[] newHistoryArray = waybillSearRecord.toString().split(",");
                    waybillSearRecord.delete(0, waybillSearRecord.length());

                    if (waybillSearchRecordList.size() > 0) {
                        waybillSearchRecordList.clear();
                    }
                    // Keeps only the ten newest entries in both the list and the rebuilt string
                    // before saving, so the eleventh-newest term is dropped from storage as well.
                    int maxSize = newHistoryArray.length > 10 ? 10 : newHistoryArray.length;
                    for (int i = 0; i < maxSize; i++) {
                        waybillSearchRecordList.add(newHistoryArray[i]);
                        waybillSearRecord.append(newHistoryArray[i] + ",");
                    }
                    recordAdapter.notifyDataSetChanged();
                    LocalSpUtil.saveWaybillRearchRecord(waybillSearRecord.toString());
                    hideKeyBoard();
                    keyword = s;
                    // Marks this search so that its results are shown from the top.
                    isSroll2Top = true;
                    searchWaybill(true);
                    return true;
                }
                return false;
            }
        });

        // A click on the box itself only reports to the analytics helper.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch runs before the analytics call at the end, which reports every click,
        // including ids that match no case.
        switch (v.getId()) {
            case R.id.ib_clear:
                // Clearing the text also fires the watcher above, which returns to the history
                // panel; the keyboard is then shown again for new input.
                searchInput.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                updateViewVisibility(false);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(searchInput, 0);
                }
                break;
            case R.id.tv_cancel:
                hideKeyBoard();
                finish();
                break;
            case R.id.tv_searchType:
            case R.id.iv_arrow:
                // The arrow turns from 0 to 180 degrees as the pop-up opens and from 180 to 360
                // when it closes, so it ends where it started.
                rotateArrow(0f);
                // The pop-up receives the current tag as the selected type. Choosing a type stores
                // it in the tag that searchWaybill reads and clears the box, which brings back the
                // history panel.
                BigzSearchTypePop pop = new BigzSearchTypePop(tv_searchType.getTag().toString(), mContext, new BigzSearchTypePop.IItemClickListener() {

                    @Override
                    public void onDismiss() {
                        rotateArrow(180f);
                    }

                    @Override
                    public void onChoosed(String searchType, String typeName) {
                        tv_searchType.setText(typeName);
                        tv_searchType.setTag(searchType);
                        searchInput.setText("");
                        searchInput.setHint("请输入" + typeName);
                    }
                });
                pop.show(tab_bar);
                break;
            case R.id.iv_clear:
                showClearRecordDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 关闭软键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity while a view has focus only closes the keyboard, and
        // the touch counts as consumed only if the manager hid it.
        if (getCurrentFocus() != null) {
            return hideKeyBoard();
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each focus change posts a new check 200 ms later. The keyboard is raised only if the
        // window had focus at the call and the results panel is not showing, so it appears on the
        // blank search screen but not over results.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // 在开启销毁的时候避免空指针异常
                if (hasFocus && null != searchInput && null != refreshLayout && refreshLayout.getVisibility() != View.VISIBLE) {
                    InputMethodUtils.showKeyBoard(searchInput);
                }
            }
        }, 200);
    }

    /**
     * Builds a listener bound to one request's mode, so the finish step ends the matching refresh
     * or load-more indicator.
     */
    private SimpleApiListener createSearchListener(final boolean isRefresh) {
        return new SimpleApiListener() {

            @Override
            public void onError(Exception e) {
                // Network errors show a fixed message; server failures show the server's own
                // reInfo text.
                Util.toastCenter((AppUtil.getString(R.string.api_fail_cause_net)));
            }

            @Override
            public void onFailed(HttpResult returnResult) {
                Util.toastCenter(returnResult.getReInfo());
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
            public void onSuccess(HttpResult returnResult) {
                if (null != returnResult) {
                    WaybillResultBean waybillResultBean = (WaybillResultBean) returnResult.getResult();
                    // nextIdx is updated from every successful response, for refreshes as well as
                    // for load-more.
                    nextIdx = Integer.parseInt(waybillResultBean.getNextIdx());
                    if (isRefresh) {
                        // A refresh replaces the whole result set and switches to the results
                        // panel, even when the result is empty.
                        listData.clear();
                        List<WaybillResultBean.ListBean> listBeans = waybillResultBean.getList();
                        if (listBeans != null && listBeans.size() > 0) {
                            listData.addAll(listBeans);
                        }
                        updateViewVisibility(true);
                        // On an empty refresh the method returns here, so updateNoMoreData is not
                        // called, and the scroll flag is cleared for the next search.
                        if (listData.size() == 0) {
                            if (!isNoDataViewAdded) {
                                isNoDataViewAdded = !isNoDataViewAdded;
                                resultAdapter.setEmptyView(noDataView);
                            }
                            resultAdapter.notifyDataSetChanged();
                            isSroll2Top = false;
                            return;
                        } else {
                            resultAdapter.notifyDataSetChanged();
                            if (isSroll2Top) {
                                isSroll2Top = !isSroll2Top;
                                resultView.scrollToPosition(0);
                            }
                        }
                    } else {
                        // Load-more appends through the adapter. A null list appends nothing but
                        // still reaches updateNoMoreData.
                        if (waybillResultBean.getList() != null) {
                            resultAdapter.addData(waybillResultBean.getList());
                        }
                    }
                    updateNoMoreData(isRefresh, waybillResultBean.getList());
                }
            }
        };
    }

    /**
     * 搜索
     */
    private void searchWaybill(boolean isRefresh) {
        // A refresh always starts again from page 1. Load-more sends the index returned with the
        // previous page.
        // The search type is read from the tag on tv_searchType, so the tag must hold a value
        // before any search. onChoosed replaces it.
        WaybillSearchtRequest request = new WaybillSearchtRequest(this.tv_searchType.getTag().toString(), isRefresh ? 1 : nextIdx, this.keyword, createSearchListener(isRefresh));
        NoHttpUtil.sendRequest(request);
    }

    /**
     * 根据模式加载界面
     */
    private void updateViewVisibility(boolean isSearched) {
        // Passing true shows the results and hides the history. Passing false does the reverse,
        // but it does nothing at all when there is no history, which leaves the results panel as
        // it was.
        if (isSearched) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (ll_record.getVisibility() != View.GONE) {
                ll_record.setVisibility(View.GONE);
            }
        } else {
            if (waybillSearchRecordList.size() == 0) {
                return;
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (ll_record.getVisibility() != View.VISIBLE) {
                ll_record.setVisibility(View.VISIBLE);
                // The history list is redrawn only when its panel was hidden and is being shown
                // again.
                if (null != recordAdapter) {
                    recordAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 更新没有更多数据情况刷新控件的状态
     *
     * @param isRefresh
     * @param list
     */
    private void updateNoMoreData(boolean isRefresh, List list) {
        // Only a load-more that brings back no rows marks the end; any refresh, or any non-empty
        // page, re-enables pulling up. For example, a second page with 0 rows stops further
        // load-more until the next refresh.
        if (!isRefresh && (list == null || list.size() == 0)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 根据事件更新运单内容数据
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean bean) {
        // Copies the edited fields onto every row whose taxWaybillId matches, not just the first
        // one, and redraws each of those rows.
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                if (bean.getTaxWaybillId().equals(listData.get(i).getTaxWaybillId())) {
                    this.listData.get(i).setUserFreight(bean.getUserFreight());
                    this.listData.get(i).setCartBadgeNo(bean.getCartBadgeNo());
                    this.listData.get(i).setDriverName(bean.getDriverName());
                    this.listData.get(i).setMobileNo(bean.getMobileNo());
                    this.listData.get(i).setGoodsName(bean.getGoodsName());
                    this.listData.get(i).setGoodsAmount(bean.getGoodsAmount());
                    this.listData.get(i).setTaxWaybillId(bean.getTaxWaybillId());
                    this.listData.get(i).setStartPlace(bean.getStartPlace());
                    this.listData.get(i).setEndPlace(bean.getEndPlace());
                    this.listData.get(i).setTaxWaybillNo(bean.getTaxWaybillNo());
                    this.listData.get(i).setSupplyChainLogo(bean.getSupplyChainLogo());
                    this.listData.get(i).setUnitPrice(bean.getUnitPrice());
                    this.listData.get(i).setUnloadingTonnage(bean.getUnloadingTonnage());
                    resultAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 根据单条运单刷新事件更新运单数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Copies the event onto the first row with the same taxWaybillId and then stops; an event
        // carrying a null row is ignored.
        if (Zutil.isEmpty(listData) || event.getListBean() == null) {
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            WaybillResultBean.ListBean listBean = listData.get(i);
            if (event.getListBean().getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                CopyUtils.objectClone3113(listData.get(i), event);
                resultAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 根据上传协议/磅单的结果更新运单数据
     *
     * @param uploadBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigzUploadXyBdEventBean uploadBean) {
        if (Zutil.isEmpty(listData)) {
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            WaybillResultBean.ListBean listBean = listData.get(i);
            // Rows with titleData set are skipped, so only item rows with the matching id change.
            // Type "1" sets xyState to "2", type "2" sets bdState to "1" and copies transTrip, and
            // any other type changes nothing but still redraws the row.
            if (Zutil.isEmpty(listBean.getTitleData()) && uploadBean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                switch (uploadBean.getType()) {
                    case "1":
                        listBean.setXyState("2");
                        break;
                    case "2":
                        listBean.setBdState("1");
                        listBean.setTransTrip(uploadBean.getTransTrip());
                        break;
                    default:
                        break;
                }
                resultAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 移除指定运单，未指定运单时重新搜索
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData data) {
        // With an id, the handler removes the first matching row, and an id with no match does
        // nothing. Without an id, the whole search is repeated from page 1. When the list is empty
        // the event is ignored in either case.
        if (listData != null && listData.size() > 0) {
            if (data.getTaxWaybillId() != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (data.getTaxWaybillId().equals(listData.get(i).getTaxWaybillId())) {
                        listData.remove(listData.get(i));
                        resultAdapter.notifyItemRemoved(i);
                        // When the removed row was not the last one, the rows from i to the end
                        // shift up and are redrawn. For example, removing index 2 from five rows
                        // leaves four and redraws indexes 2 and 3.
                        if (i != listData.size()) {
                            resultAdapter.notifyItemRangeChanged(i, listData.size() - i);
                        }
                        return;
                    }
                }
                return;
            }
            searchWaybill(true);
        }
    }

    /**
     * 根据ocr识别的结果更新运单数据
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean bean) {
        if (listData == null || resultAdapter == null) {
            return;
        }

        // A row matches only when its badge number, driver name and mobile number all equal the
        // event's. Every matching row gets the new recognition state, and then the whole list is
        // redrawn once.
        for (int i = 0; i < listData.size(); i++) {
            boolean isSameBadge = listData.get(i).getCartBadgeNo().equals(bean.getCartBadgeNo());
            boolean isSameDriver = listData.get(i).getDriverName().equals(bean.getDriverName());
            boolean isSameMobile = bean.getMobileNo().equals(listData.get(i).getMobileNo());
            if (isSameBadge && isSameDriver && isSameMobile) {
                listData.get(i).setRecState(bean.getState());
            }
        }

        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 根据事件更新运单支付状态
     *
     * @param contentNewBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentNewBean contentNewBean) {
        if (Zutil.isEmpty(listData)) {
            return;
        }
        // Updates the payment state of the first row with the same taxWaybillId and then stops.
        for (int i = 0; i < listData.size(); i++) {
            WaybillResultBean.ListBean listBean = listData.get(i);
            if (contentNewBean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
                listBean.setPayInfoState(contentNewBean.getPayInfoState());
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 箭头旋转
     */
    private void rotateArrow(float fromDegrees) {
        // Rotates the image about its centre; setFillAfter keeps the final angle after the 300 ms
        // animation ends.
        float toDegrees = fromDegrees + 180f;
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        iv_arrow.startAnimation(rotateAnimation);
    }

    /**
     * Handles taps on child views inside result rows, looking up the row in listData by its
     * adapter position.
     */
    OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            WaybillResultBean.ListBean currentItem = listData.get(position);
            // Taps that follow the previous one too quickly are dropped before any action runs.
            if (Util.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.img_authentic_state://去认证
                case R.id.go_authentic://去认证
                    openAuthentic(currentItem);
                    break;
                case R.id.card_view://跳转运单详情
                    // Opens the row's detail page in a web view, or shows a toast when the server
                    // sent no detail URL.
                    if (!Zutil.isEmpty(currentItem.getWayDetailUrl())) {
                        IntentUtil.goWebViewActivity(mContext, currentItem.getWayDetailUrl());
                    } else {
                        Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                    }
                    break;
                case R.id.im_hd_state:// 回单详情页面
                    // Opens the receipt page by its route. isLook is "0" only when hdState is "1"
                    // and hybState is "3", and it is "1" in every other case.
                    ARouter.getInstance().build("/app/UploadVoucherActivity").
                            withString("title", "查看回单")
                            .withString("state", "1")
                            .withString("taxWaybillId", currentItem.getTaxWaybillId())
                            .withString("xid", currentItem.getXid())
                            .withString("isLook", "1".equals(currentItem.getHdState()) && "3".equals(currentItem.getHybState()) ? "0" : "1")
                            .withString("mobileNo", currentItem.getMobileNo())
                            .navigation();
                    break;
                case R.id.abnormal_info:// 驳回提示
                    // Shows who rejected the payment request and why, with a close icon instead of
                    // buttons. The clickable span is drawn in the global yellow colour, and its
                    // click only reports to analytics.
                    CommonDialog dialog = new CommonDialog(mContext, null).setTitle("提示")
                            .setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + currentItem.getRejectRole() + "驳回！\n")
                                    .append(currentItem.getRejectInfo())
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(@NonNull View widget) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(AppUtil.getCompatColor(R.color.global_yellor_color));
                                        }
                                    }).create()).setIsBtnLLShow(false).setCloseImgShow(View.VISIBLE);
                    dialog.show();

                    break;
                default:
            }
        }
    };

    /**
     * 角标--去认证
     * @param item
     */
    private void openAuthentic(WaybillResultBean.ListBean item) {
        // Builds the authentication page URL from the row's driver, mobile number, badge,
        // recognition state, waybill id and auth URL, then opens it in a web view.
        String url = Zutil.wrapOcrUrl(item.getDriverName(), item.getMobileNo(), item.getCartBadgeNo(), item.getRecState(), item.getTaxWaybillId(), item.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, url);
    }


    private void showClearRecordDialog() {
        // Created on first use and reused afterwards. Confirming clears the saved string, the
        // in-memory string and the list, and hides the history panel; cancelling does nothing.
        if (clearRecordDialog == null) {
            clearRecordDialog = new CommonDialog(this, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean isCheckEable) {
                    LocalSpUtil.saveWaybillRearchRecord("");
                    waybillSearRecord.delete(0, waybillSearRecord.length());
                    if (waybillSearchRecordList != null) {
                        waybillSearchRecordList.clear();
                    }
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged();
                    }

                    if (ll_record.getVisibility() != View.GONE) {
                        ll_record.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelLeftBtnClick(boolean isCheckEable) {

                }
            }).setTitle("提示")
                    .setTip("确定清除当前记录？")
                    .setConfirmBtn("确定").setCancleBtn("取消");
        }
        clearRecordDialog.show();
    }


}
