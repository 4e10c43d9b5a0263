/*
 * Runs a search screen: a keyword typed into the search box, or picked from the history list, is
 * sent as a paged search request, and the results fill a pull-to-refresh list. Each keyword typed
 * and submitted is first moved to the front of a comma-joined history of at most 10 entries, which
 * is saved through LocalSpUtil. The history section and the result list share the screen, and
 * toggleResultView switches between them. pageIndex carries the server's next-page index from one
 * request to the next. EventBus handlers patch, remove or reload result rows when other screens
 * post change events.
 */
package com.fentevik.lggcb.zhhoutsourcing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutDeleteEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.adapter.SourcingListAdapter;
import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingSearchBean;
import com.fentevik.lggcb.zhhoutsourcing.request.EntOutSearchRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 运单号搜索界面
 */
public class OutSearchActivity extends BaseActivity implements View.OnClickListener{
    private EditText searchEditText;
    private ImageButton  clearButton;
    private  WaybillSearRecordAdapter recordAdapter;
    /**
     * In-memory copy of the history entries, shown by recordAdapter; it is rebuilt whenever
     * historyBuilder is rewritten.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Comma-separated form of the history, each entry followed by a comma (for example "a,b,"),
     * the same format that LocalSpUtil stores.
     */
    private StringBuilder  historyBuilder = new StringBuilder();
    private LinearLayout recordLayout;
    private CommonDialog  clearDialog,alertDialog,promptDialog;
    private String  keyword;
    /**
     * Starts at "1", is reset to "1" on every refresh and is replaced by the server's next index
     * after each successful response.
     */
    private String pageIndex ="1";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView  resultRecyclerView;
    private SourcingListAdapter  sourcingAdapter;
    private List<SourcingListBean> sourcingList = new ArrayList<>();
    private View emptyView;
    private LinearLayout tabBar;
    /**
     * Set only by the keyboard search action, so the next refresh result scrolls the list to the
     * top; the success callback clears it after one use.
     */
    private boolean scrollOnResult;
    /**
     * Returns true only when a view has focus and the input method manager reports that it hid the
     * keyboard; onTouchEvent passes this value on as its own result.
     */
    private boolean hideKeyBoard(){
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,OutSearchActivity.class));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_search);
    }

    @Override
    protected void initView() {
        recordLayout = findViewById(R.id.ll_record);

        tabBar = findViewById(R.id.tab_bar);
        searchEditText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.ib_clear);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);

        RecyclerView  recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new WaybillSearRecordAdapter(searchHistory);
        recyclerView.setAdapter(recordAdapter);

        // Pull-to-refresh restarts at page 1 and replaces the list, while load-more asks for the
        // page in pageIndex and appends it.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSearch(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
              requestSearch(false);
            }
        });
        resultRecyclerView=findViewById(R.id.rv_result);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sourcingAdapter=new SourcingListAdapter(sourcingList);
        sourcingAdapter.setFragmentActivity(mActivity);
        // The parent is passed only to get layout params, without attaching the view; the adapter
        // shows this view whenever sourcingList is empty.
        emptyView = getLayoutInflater().inflate(R.layout.include_no_data_layout, (ViewGroup) resultRecyclerView.getParent(), false);
        resultRecyclerView.setAdapter(sourcingAdapter);
        sourcingAdapter.setEmptyView(emptyView);

        // Picking a history entry searches it at page 1 but does not reorder the history or set
        // scrollOnResult.
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 hideKeyBoard();
                 keyword = searchHistory.get(position);
                 searchEditText.setText(keyword);
                 requestSearch(true);
            }
        });
        // String.split drops trailing empty strings, so a stored "a,b," gives [a, b].
        // historyBuilder keeps the stored text so later searches can deduplicate against it.
        String rechordString = LocalSpUtil.getWaybillRearchRecord();
        if (!TextUtils.isEmpty(rechordString)) {
            historyBuilder.append(rechordString);
            String[] items = historyBuilder.toString().split(",");
            if (items.length > 0) {
                for (String item : items) {
                    searchHistory.add(item.replace(",", ""));
                }
                recordAdapter.notifyDataSetChanged();
            }
        }
        // With no history the whole history section stays hidden.
        if (searchHistory.size() == 0) {
            recordLayout.setVisibility(View.GONE);

        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box switches back to the history view, although toggleResultView
                // changes nothing when the history is empty.
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    toggleResultView(false);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled; other editor actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchAccount = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(searchAccount)) {
                        hideKeyBoard();
                        searchEditText.setText("");
                        Util.toastCenter("请输入要搜索的关键词");
                        return true;
                    }

                    //去重
                    String[] items = historyBuilder.toString().split(",");
                    historyBuilder.delete(0, historyBuilder.length());
                    for (String item : items) {
                        if (!item.equals(searchAccount)) {
                            historyBuilder.append(item + ",");
                        }
                    }
                    historyBuilder.insert(0, searchAccount + ",");

                    // The history is trimmed to its first 10 entries, and each kept entry gets a
                    // trailing comma again so the saved string keeps the same format.
                    items = historyBuilder.toString().split(",");
                    historyBuilder.delete(0, historyBuilder.length());
                    if (searchHistory.size() > 0) {
                        searchHistory.clear();
                    }
                    // With 11 entries, len is 10 and the oldest entry, at index 10, is dropped
                    // from both the list and the saved string.
                    int len = items.length > 10 ? 10 : items.length;
                    for (int i = 0; i < len; i++) {
                        searchHistory.add(items[i]);
                        historyBuilder.append(items[i] + ",");

                    }
                    recordAdapter.notifyDataSetChanged();
                    LocalSpUtil.saveWaybillRearchRecord(historyBuilder.toString());
                    hideKeyBoard();
                    // keyword must be set before requestSearch, because the request is built from
                    // this field.
                    keyword=searchAccount;
                    scrollOnResult=true;
                    requestSearch(true);

                    return true;
                }
                return false;
            }
        });
        // Clicks on the box are only reported to analytics and start no search.
        searchEditText.setOnClickListener(new View.OnClickListener(){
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

    /**
     * Handles cancel (closes the screen), the box's clear button and the history clear icon;
     * analytics tracking runs after the switch for every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
         switch (view.getId()){
             case R.id.tv_cancel:
                  hideKeyBoard();
                  finish();
                  break;
             // Setting empty text already triggers afterTextChanged, which calls
             // toggleResultView(false). The keyboard is then shown again so the user can type a
             // new keyword.
             case R.id.ib_clear:
                 searchEditText.setText("");
                 InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                 toggleResultView(false);
                 if (inputMethodManager != null) {
                     inputMethodManager.showSoftInput(searchEditText, 0);
                 }
                 break;
             case R.id.iv_clear:
                  showClearDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Copies the event's fields into every row with a matching waybill id, without stopping at the
     * first match, and rebinds each changed row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutModifyEvent data) {
        if ((sourcingList != null) && (sourcingList.size() > 0)) {
            for (int i=0; i<sourcingList.size(); i++) {
                if (data.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    CopyUtils.objectClone(sourcingList.get(i),data);
                    sourcingAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Touches that no child view consumes hide the keyboard while something has focus, and the
     * outcome of that hide is returned as the consumed flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            return hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }
    /**
     * After a 200 ms delay the keyboard is shown, but only if the window still has focus and the
     * result list is not visible, that is, while the history view or start state is showing.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFocus && searchEditText != null && refreshLayout != null && refreshLayout.getVisibility() != View.VISIBLE) {
                    InputMethodUtils.showKeyBoard(searchEditText);
                }
            }
        }, 200);
    }
    /**
     * showLoading true means a refresh: page 1 is requested and the list is replaced. False means
     * load-more: the pageIndex page is requested and appended. The keyword comes from the keyword
     * field.
     */
    private void requestSearch(boolean showLoading){
        if (showLoading){
            pageIndex ="1";
        }
        EntOutSearchRequestBean bean=new EntOutSearchRequestBean("0",keyword);
        bean.setPageIdx(pageIndex);
        EntOutSearchRequest request=new EntOutSearchRequest(bean, new SimpleApiListener() {


            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());

            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                // A null result leaves both the list and pageIndex unchanged.
                SourcingSearchBean searchResult=(SourcingSearchBean) httpResult.getResult();
                if (searchResult!=null){
                    pageIndex =searchResult.getNextIdx();
                    // On a refresh the results view is shown even when the page is empty, so the
                    // adapter's empty view appears instead of the history.
                    if (showLoading){
                        sourcingList.clear();
                        List<SourcingListBean>  result=searchResult.getList();
                        if (!Zutil.isEmpty(result)){
                            sourcingList.addAll(result);
                        }
                        toggleResultView(true);
                        sourcingAdapter.notifyDataSetChanged();
                        if (scrollOnResult){
                            scrollOnResult=!scrollOnResult;
                            resultRecyclerView.scrollToPosition(0);
                        }

                    }else if (!Zutil.isEmpty(searchResult.getList())){
                        sourcingAdapter.addData(searchResult.getList());
                    }
                    updateNoMoreData(showLoading,searchResult.getList());
                }
            }

            // The indicator that is stopped matches the kind of request, so a refresh never ends a
            // load-more animation or the other way round.
            @Override
            public void onFinish() {
            if (showLoading){
                refreshLayout.finishRefresh();
             }else{
                refreshLayout.finishLoadMore();
              }
            }
        });
        NoHttpUtil.sendRequest(request);
    }
    /**
     * The dialog is created on first use and reused afterwards. Confirming clears the saved
     * string, historyBuilder and the list, then hides the history section; cancelling does
     * nothing.
     */
    private void showClearDialog(){
       if (clearDialog==null){
        clearDialog=new CommonDialog(this, new CommonDialog.SimpleDialogListener() {
            @Override
            public void onConfirmBtnClick(boolean isDimiss) {
                LocalSpUtil.saveWaybillRearchRecord("");
                historyBuilder.delete(0, historyBuilder.length());
                if (searchHistory!=null){
                    searchHistory.clear();
                }
                if (recordAdapter!=null){
                    recordAdapter.notifyDataSetChanged();
                }
                if (recordLayout.getVisibility() != View.GONE) {
                recordLayout.setVisibility(View.GONE);
                }



            }

            @Override
            public void onCancelLeftBtnClick(boolean isDimiss) {

            }
        }).setTitle("提示").setTip("确定清除当前记录？")
                   .setConfirmBtn("确定").setCancleBtn("取消");
       }
       clearDialog.show();
    }
    /**
     * Ignores the event when there are no rows or the event carries no bean; otherwise it updates
     * only the first row whose waybill id matches, then returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent data) {
        if(Zutil.isEmpty(sourcingList)||data.getSourcingListBean()==null){
            return;
        }
        for (int i=0;i<sourcingList.size();i++){
            if(data.getSourcingListBean().getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())){

                CopyUtils.objectClone3113(sourcingList.get(i),data);
                sourcingAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
    /**
     * Removes the first row with a matching waybill id. If that row was not the last, the rows
     * after it are rebound so their positions stay correct. Example: with 5 rows and i = 2, 4 rows
     * remain and notifyItemRangeChanged(2, 2) runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutDeleteEvent data) {
        if ((sourcingList != null)
                && (sourcingList.size() > 0)
                && (data.getTaxWaybillId()!=null)) {
            for (int i=0; i<sourcingList.size(); i++) {
                if (data.getTaxWaybillId().equals(sourcingList.get(i).getTaxWaybillId())) {
                    sourcingList.remove(sourcingList.get(i));
                    sourcingAdapter.notifyItemRemoved(i);
                    if (i != sourcingList.size()) {
                        sourcingAdapter.notifyItemRangeChanged(i, sourcingList.size() - i);
                    }
                    return;
                }
            }
        }
    }
    /**
     * true shows the results and hides the history. false shows the history and hides the results,
     * but only when history entries exist; with an empty history nothing changes, so the results
     * stay on screen.
     */
    private void toggleResultView(boolean isSuccess){
        if (isSuccess){
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (recordLayout.getVisibility() != View.GONE) {
                recordLayout.setVisibility(View.GONE);
            }

        }else{
            if (searchHistory.size() == 0) {
                return;
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (recordLayout.getVisibility() !=View.VISIBLE) {
                recordLayout.setVisibility(View.VISIBLE);
                if (recordAdapter!=null){
                    recordAdapter.notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Reloads page 1 with the current keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EntOutRefreshListEvent event) {
        requestSearch(true);
    }

    /**
     * Sets the recState on every row whose getCartBadgeNo, driver name and mobile number all equal
     * the event's values, then rebinds the whole list once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean ocrCommitResultBean) {
        if (sourcingList != null && sourcingAdapter != null) {
            for (int i = 0; i < sourcingList.size(); i++) {
                if (sourcingList.get(i).getCartBadgeNo().equals(ocrCommitResultBean.getCartBadgeNo())
                        && sourcingList.get(i).getDriverName().equals(ocrCommitResultBean.getDriverName())
                        && ocrCommitResultBean.getMobileNo().equals(sourcingList.get(i).getMobileNo())) {
                    sourcingList.get(i).setRecState(ocrCommitResultBean.getState());
                }
            }
            sourcingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A refresh always clears the no-more-data flag. A load-more sets the flag only when the page
     * is null or empty: a 3-item page keeps loading enabled, while a 0-item page stops it.
     */
    private void updateNoMoreData(boolean isRefresh, List result) {
        if (isRefresh) {
            refreshLayout.setNoMoreData(false);
            return;
        }
        refreshLayout.setNoMoreData(result == null || result.size() == 0);
    }

}
