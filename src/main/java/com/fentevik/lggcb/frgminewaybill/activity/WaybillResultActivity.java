/*
 * Searches waybills by keyword and keeps a search history of up to 10 entries per saved search,
 * shown in a record list until a search finishes and results replace it. The history is held twice
 * in the same order: as entries in list, which backs searchRecordAdapter, and as comma-joined text
 * in stringBuilder, which LocalSpUtil stores. A search request sends mQueryKey and a page index,
 * so the keyword must be set before requestWaybillList runs. A refresh rebuilds mContentList,
 * which backs mAdapter, with rejected entries first; a load-more appends. EventBus subscribers and
 * the item child click listener then patch items, remove them, or open web, authentication and
 * voucher pages.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillSearRecordAdapter;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.ShowDlgModifyEvent;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillPaidInfoBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.request.WaybillPushMsgRequest;
import com.fentevik.lggcb.frgminewaybill.request.WaybillSearchtRequest;
import com.fentevik.lggcb.main.request.RequestPaySureRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LocalSpUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;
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
 * The route path lets ARouter open this screen by that string instead of by class.
 */
@Route(path = "/app/WaybillResultActivity")
public class WaybillResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container of the search history; hidden while there is no history and whenever
     * toggleSearchView(true) shows the results.
     */
    private LinearLayout recordLayout;
    /**
     * History entries shown by searchRecordAdapter, newest first, in the same order as
     * stringBuilder; after each search it holds at most 10.
     */
    private List<String> list = new ArrayList<>();
    private EditText editText;
    private ImageButton clearImgButn;
    private LinearLayout searchRecordLayout;
    private WaybillSearRecordAdapter searchRecordAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvContent;
    private WaybillYszAdapterMd mAdapter;
    private View mEmptyView;
    /**
     * Becomes true the first time an empty refresh attaches mEmptyView, so setEmptyView is called
     * only once.
     */
    private boolean mHasEmptyView;
    /**
     * Keyword sent with every search request, including load-more; set only by a history tap or
     * the keyboard search action.
     */
    private String mQueryKey;
    /**
     * Backing list handed to mAdapter, so changing it and then calling a notify method updates the
     * screen. Rejected entries (ErrorBean) are added into this list and cast back from it, so they
     * are ListBean instances.
     */
    private List<WaybillResultBean.ListBean> mContentList = new ArrayList<>();
    /**
     * Persistent form of the history, such as "a,b,c," after a search; it is split on commas when
     * read and rebuilt after each search.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    private CommonDialog mClearRecordDialog;
    /**
     * Set by the keyboard search action so the next refresh that returns rows scrolls to the top;
     * cleared once used or when the refresh comes back empty.
     */
    private boolean mIsScrollTop;
    /**
     * Page index for the next load-more. A refresh asks for page 1, and each successful response
     * replaces it with the server's nextIdx.
     */
    private int mNextIndex = 1;

    /**
     * 收起键盘
     *
     * @return
     */
    private boolean hideKeyBoard() {
        // Returns true only when a view has focus and the input method manager reports that it hid
        // the keyboard; onTouchEvent uses this value as its result.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waybill_result);
    }

    @Override
    protected void initView() {
        // Looks up the history, search box, clear and cancel views; the cancel button and both
        // clear buttons are routed to this activity's onClick.
        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        searchRecordLayout = findViewById(R.id.tab_bar);
        editText = (EditText) findViewById(R.id.et_search);
        clearImgButn = (ImageButton) findViewById(R.id.ib_clear);
        TextView cancelBtn = (TextView) findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(this);
        clearImgButn.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);

        // History list, bound to the same list object that is later filled from storage and
        // rewritten after each search.
        RecyclerView searchRecyRv = (RecyclerView) findViewById(R.id.rv_search);
        searchRecyRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchRecordAdapter = new WaybillSearRecordAdapter(list);
        searchRecyRv.setAdapter(searchRecordAdapter);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh always asks for page 1 and rebuilds the results.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestWaybillList(true);
            }
        });

        // Load-more asks for page mNextIndex and appends to the results.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestWaybillList(false);
            }
        });

        mRvContent = (RecyclerView) findViewById(R.id.rv_result);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WaybillYszAdapterMd(mContentList);
        mAdapter.setFragmentActivity(mActivity);
        mRvContent.setAdapter(mAdapter);
        // Inflated against the list's parent only for layout params (attachToRoot false); it is
        // attached to the adapter on the first empty refresh.
        mEmptyView = getLayoutInflater().inflate(R.layout.include_no_data_layout, (ViewGroup) mRvContent.getParent(), false);

        // Tapping a history entry searches that keyword again without reordering or saving the
        // history and without setting mIsScrollTop.
        searchRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideKeyBoard();
                mQueryKey = list.get(position);
                editText.setText(mQueryKey);
                requestWaybillList(true);
            }
        });
        mAdapter.setOnItemChildClickListener(childClickListener);

        // Restores the saved history. String.split drops trailing empty strings, so a stored
        // "a,b," gives the two entries a and b; an empty stored value is skipped.
        String historyStr = LocalSpUtil.getWaybillRearchRecord();
        if (!TextUtils.isEmpty(historyStr)) {
            stringBuilder.append(historyStr);
            String[] entries = stringBuilder.toString().split(",");
            if (entries.length > 0) {
                for (String entry : entries) {
                    entry = entry.replace(",", "");
                    list.add(entry);
                }
                searchRecordAdapter.notifyDataSetChanged();
            }

        }
        // With no history, the history section stays hidden.
        if (list.size() == 0) {
            recordLayout.setVisibility(View.GONE);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any text shows the clear button. Emptied text hides it and switches back to the
                // history view, which toggleSearchView does only when history exists.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearImgButn.setVisibility(View.VISIBLE);
                } else {
                    toggleSearchView(false);
                    clearImgButn.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; a blank or whitespace-only keyword
                // clears the box and shows a toast instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        hideKeyBoard();
                        editText.setText("");
                        Util.toastCenter("请输入要搜索的关键词");
                    } else {
                        // 将本次关键词移到记录最前，最多保留 10 条
                        String[] array = stringBuilder.toString().split(",");
                        stringBuilder.delete(0, stringBuilder.length());
                        // Rebuilds the history without the new keyword and then puts it first.
                        // Example: stored "b,a," and keyword "a" gives array [b,a], builder "b,",
                        // then "a,b,", so temp is [a,b]. With no history, "".split gives [""],
                        // which appends ","; "x,," then splits to just [x].
                        for (String aArray : array) {
                            if (!aArray.equals(text)) {
                                stringBuilder.append(aArray + ",");
                            }
                        }
                        stringBuilder.insert(0, text + ",");
                        String[] temp = stringBuilder.toString().split(",");
                        stringBuilder.delete(0, stringBuilder.length());
                        if (list.size() > 0) {
                            list.clear();
                        }
                        // Keeps the 10 newest entries. Example: with 12 entries in temp, indexes 0
                        // to 9 go into list and stringBuilder and the two oldest are dropped.
                        int maxSize = 10;
                        int length = temp.length > maxSize ? maxSize : temp.length;
                        for (int i = 0; i < length; i++) {
                            list.add(temp[i]);
                            stringBuilder.append(temp[i] + ",");
                        }
                        searchRecordAdapter.notifyDataSetChanged();

                        // Saves the trimmed history with its trailing comma, the form that
                        // initView splits on the next launch.
                        LocalSpUtil.saveWaybillRearchRecord(String.valueOf(stringBuilder));
                        hideKeyBoard();
                        mQueryKey = text;
                        // Marks the coming refresh to scroll back to the first row once results
                        // arrive.
                        mIsScrollTop = true;
                        requestWaybillList(true);
                    }
                    // Returning true consumes the search action; other editor actions fall through
                    // with false.
                    return true;
                }
                return false;
            }
        });

        // A tap on the search box only reports the click to analytics.
        editText.setOnClickListener(new View.OnClickListener() {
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
        // Cancel closes the screen. The clear button empties the box, switches to the history view
        // and reopens the keyboard. The history trash icon asks before clearing the history.
        switch (v.getId()) {

            case R.id.tv_cancel:
                hideKeyBoard();
                finish();
                break;
            case R.id.ib_clear:
                editText.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                toggleSearchView(false);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, 0);
                }
                break;
            case R.id.iv_clear:
                showClearRecordDialog();
                break;
        }
        // Analytics tracking runs after every handled click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 运单内容变更时刷新对应运单
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean bean) {
        // Copies the event bean's fields into every item with the same taxWaybillId. The loop does
        // not stop at the first match, so duplicate ids are all updated, each with its own
        // notifyItemChanged.
        if (mContentList != null && mContentList.size() > 0) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (bean.getTaxWaybillId().equals(mContentList.get(i).getTaxWaybillId())) {
                    ObjectCopyUtil.Companion.objectCopy(mContentList.get(i), bean);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 点击空白区域收起键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch that reaches the activity hides the keyboard and
        // returns hideKeyBoard's result instead of passing the event on.
        if (getCurrentFocus() != null) {
            return hideKeyBoard();
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * activity的视图获取到焦点时，调用输入法
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // After 200 ms, shows the keyboard on the search box only if the window has focus and the
        // results area is not visible, that is, before a search has shown results.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFocus && editText != null && mRefreshLayout != null && mRefreshLayout.getVisibility() != View.VISIBLE) {
                    InputMethodUtils.showKeyBoard(editText);
                }
            }
        }, 200);

    }

    @Override
    protected void initData() {
    }

    private CommonDialog mApplyPayDialog;

    private void showApplyPayDialog(String taxWaybillId) {
        if (mApplyPayDialog == null) {
            mApplyPayDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {

                @Override
                public void onConfirmBtnClick(boolean isChecked) {
                    mApplyPayDialog = null;
                    requestPaySure(taxWaybillId);
                }
            }).setTitle("提示")
                    .setTip("发车成功。当前存在预付的业务，是否去申请支付？")
                    .setIsCancelBtnShow(true)
                    .setConfirmBtn("申请支付");
        }
        mApplyPayDialog.show();
    }

    /**
     * 请求运单列表数据
     *
     * @param refresh
     */
    private void requestWaybillList(final boolean refresh) {
        // A refresh requests page 1; a load-more requests the page the last response named.
        NoHttpUtil.sendRequest(new WaybillSearchtRequest("0", refresh ? 1 : mNextIndex, mQueryKey, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult result) {
                // A null result is ignored, leaving the list and the load-more state unchanged.
                if (result == null) return;
                WaybillResultBean resultBean = (WaybillResultBean) result.getResult();
                // Stores the server's next page index for the following load-more; a refresh
                // overwrites it too, so paging restarts after each refresh.
                mNextIndex = Integer.parseInt(resultBean.getNextIdx());
                if (refresh) {
                    if (mRvContent != null) {
                        // Discards cached item views before the list is rebuilt from scratch.
                        mRvContent.getRecycledViewPool().clear();
                    }
                    mContentList.clear();
                    // errorList is kept as a field so the OCR event can update rejected entries;
                    // its objects are the same ones added to mContentList.
                    errorList.clear();
                    errorList = resultBean.getErrorList() != null ? resultBean.getErrorList() : new ArrayList<>();
                    if (errorList.size() > 0) {
                        // Rejected entries come first, then normal ones. Example: 2 rejected and 5
                        // normal give rejected rows at positions 0 and 1 and normal rows at 2 to
                        // 6.
                        mContentList.addAll(errorList);
                    }
                    List<WaybillResultBean.ListBean> normalList = resultBean.getList();
                    if (normalList != null && normalList.size() > 0) {
                        mContentList.addAll(normalList);
                    }
                    // A finished refresh shows the results area and hides the history, even when
                    // the result is empty.
                    toggleSearchView(true);

                    // An empty refresh attaches the empty view once, resets mIsScrollTop and
                    // returns before updateLoadMoreState, so the no-more-data flag keeps its last
                    // value.
                    if (mContentList.size() == 0) {
                        if (!mHasEmptyView) {
                            mHasEmptyView = !mHasEmptyView;
                            mAdapter.setEmptyView(mEmptyView);
                        }
                        mAdapter.notifyDataSetChanged();
                        mIsScrollTop = false;
                        return;
                    }
                    mAdapter.notifyDataSetChanged();
                    // Scrolls to the first row only for refreshes started by the keyboard search
                    // action.
                    if (mIsScrollTop) {
                        mIsScrollTop = !mIsScrollTop;
                        mRvContent.scrollToPosition(0);
                    }
                } else {
                    // Load-more appends only the normal list through the adapter; rejected entries
                    // are read only on refresh.
                    if (resultBean.getList() != null) {
                        mAdapter.addData(resultBean.getList());
                    }
                }
                // Passes the page's normal list so that an empty load-more stops further paging.
                updateLoadMoreState(refresh, resultBean.getList());
            }

            @Override
            public void onError(Exception e) {
                // Network or exception failures show a generic toast; server-side failures show
                // the server's message instead.
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onFinish() {
                // Ends the spinner that matches the kind of request that just completed.
                if (refresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        }));
    }

    /**
     * 刷新列表并弹出前往修改的对话框
     *
     * @param event 附带刷新需要数据
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onEvent(final ShowDlgModifyEvent event) {
        // Priority 1000 makes EventBus deliver this event here before lower-priority subscribers.
        // The list is refreshed at once, and after 500 ms a dialog offers to open the modify page
        // with the event's taxWaybillId and xid and type=1.
        requestWaybillList(true);
        new Handler().postDelayed(() -> {
            CommonDialog commonDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean isChecked) {
                    IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_MODIFY_DETAILS + "?taxWaybillId=" + event.getTaxWaybillId()
                            + "&xid=" + event.getXid() + "&type=1");
                }
            });
            commonDialog.setTitle("提示")
                    .setTip("运单已终结，可去填写货损货差")
                    .setConfirmBtn("去修改")
                    .show();

        }, 500);

    }

    /**
     * 更新上拉加载状态
     * 主要针对列表数据返回为空的情况
     *
     * @param isRefresh
     * @param list      列表信息
     */
    private void updateLoadMoreState(boolean isRefresh, List list) {
        // Only a load-more that returns a null or empty list marks no more data. Any refresh
        // clears the flag, so pull-to-refresh re-enables paging. Example: page 3 returning [] sets
        // it to true.
        if (!isRefresh && (list == null || list.size() == 0)) {
            mRefreshLayout.setNoMoreData(true);
        } else {
            mRefreshLayout.setNoMoreData(false);
        }
    }

    private CommonDialog mPushMsgDialog;

    /**
     * 展示提示对话框
     */
    private void showPushMsgDialog(String taxWaybillId, String phone) {
        if (mPushMsgDialog == null) {
            mPushMsgDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {

                @Override
                public void onConfirmBtnClick(boolean isChecked) {
                    mPushMsgDialog = null;
                    pushWaybillMessage(taxWaybillId, phone);
                }

                @Override
                public void onCancelLeftBtnClick(boolean isChecked) {
                    mPushMsgDialog = null;
                    if (!TextUtils.isEmpty(phone)) {
                        IntentUtil.makeCall(mContext, "tel:" + phone);
                    }
                }
            }).setTitle("提示")
                    .setTip("您可以推送消息提醒司机接单，或者电话联系司机")
                    .setIsCancelBtnShow(true)
                    .setCloseImgShow(View.VISIBLE)
                    .setCancleBtn("拨打电话")
                    .setConfirmBtn("推送消息");
        }
        mPushMsgDialog.show();
    }

    /**
     * 移除对应运单，无运单号时刷新列表
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillData bean) {
        // Does nothing while the list is empty, even if the event has no id. With an id, it
        // removes only the first matching item. Without an id, it refreshes the whole list.
        if (mContentList != null && mContentList.size() > 0) {
            if (bean.getTaxWaybillId() != null) {
                for (int i = 0; i < mContentList.size(); i++) {
                    if (bean.getTaxWaybillId().equals(mContentList.get(i).getTaxWaybillId())) {
                        mContentList.remove(mContentList.get(i));
                        mAdapter.notifyItemRemoved(i);
                        // Rebinds the rows after the removed one so their positions stay in step.
                        // Example: with 5 items, removing index 1 leaves 4 and rebinds positions 1
                        // to 3; removing the last item skips this.
                        if (i != mContentList.size()) {
                            mAdapter.notifyItemRangeChanged(i, mContentList.size() - i);
                        }
                        return;
                    }
                }
            } else {
                requestWaybillList(true);
            }
        }
    }

    private CommonDialog tipDialog;

    private void markHybStateInvalid(String wayBillCode) {
        LogPrintUtil.yangshirong("更新前数据" + mContentList.size());
        if (mContentList != null && mContentList.size() > 0) {
            if (TextUtils.isEmpty(wayBillCode))
                return;
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i).getTaxWaybillId().equals(wayBillCode)) {
                    mContentList.get(i).setHybState("-1");
                    LogPrintUtil.yangshirong("修改" + i);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求支付状态
     *
     * @param taxWaybillId
     */
    private void requestPaySure(final String taxWaybillId) {
        NoHttpUtil.sendRequest(new RequestPaySureRequest(mContext, taxWaybillId, new SimpleApiListener() {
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
                IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_APPLY + "?taxWaybillId=" + taxWaybillId + "&type=0");
            }
        }));

    }

    /**
     * 打开实名认证页面
     *
     * @param contentBean
     */
    private void openAuthenticPage(WaybillResultBean.ListBean contentBean) {
        final String authentUrl = Zutil.wrapOcrUrl(contentBean.getDriverName(), contentBean.getMobileNo(),
                contentBean.getCartBadgeNo(), contentBean.getRecState(), contentBean.getTaxWaybillId(), contentBean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(mContext, authentUrl);
    }

    private List<WaybillResultBean.ErrorBean> errorList = new ArrayList<>();

    /**
     * 运单子项点击监听
     */
    OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read before the double-click guard. The branch is then chosen by the
            // adapter's view type (0 to 3) and by which child view was tapped.
            WaybillResultBean.ListBean contentBean = mContentList.get(position);
            if (Util.isFastDoubleClick()) return;
            int itemViewType = adapter.getItemViewType(position);
            switch (itemViewType) {
                case 0:
                    switch (view.getId()) {
                        case R.id.card_view:
                            // For every view type, the card opens the item's detail URL, or shows
                            // a toast when the URL is empty.
                            if (!Zutil.isEmpty(contentBean.getWayDetailUrl())) {
                                IntentUtil.goWebViewActivity(mContext, contentBean.getWayDetailUrl());
                            } else {
                                Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                            }
                            break;
                        case R.id.go_authentic:
                            openAuthenticPage(contentBean);
                            // Authentication clicks are tracked only for view type 0; the other
                            // view types open the same page without the event.
                            MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                            break;
                        case R.id.img_authentic_state:
                            openAuthenticPage(contentBean);
                            MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_see_cer_click));
                            break;
                        case R.id.im_hd_state:
                            ARouter.getInstance()
                                    .build("/app/UploadVoucherActivity")
                                    .withString("title", "查看回单")
                                    .withString("state", "1")
                                    .withString("taxWaybillId", contentBean.getTaxWaybillId())
                                    .withString("xid", contentBean.getXid())
                                    .withString("isLook", "1".equals(contentBean.getHdState()) && "3".equals(contentBean.getHybState()) ? "0" : "1")
                                    .withString("mobileNo", contentBean.getMobileNo())
                                    .navigation();
                            break;
                    }
                    break;
                case 1:
                    switch (view.getId()) {
                        case R.id.card_view:
                            if (!Zutil.isEmpty(contentBean.getWayDetailUrl())) {
                                IntentUtil.goWebViewActivity(mContext, contentBean.getWayDetailUrl());
                            } else {
                                Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                            }
                            break;
                        case R.id.go_authentic:
                            openAuthenticPage(contentBean);
                            break;
                        case R.id.img_authentic_state:
                            openAuthenticPage(contentBean);
                            break;
                        case R.id.im_hd_state:
                            // Same condition as view type 0, but the matching case leaves out
                            // isLook entirely instead of sending "0".
                            if ("1".equals(contentBean.getHdState()) && "3".equals(contentBean.getHybState())) {
                                ARouter.getInstance()
                                        .build("/app/UploadVoucherActivity")
                                        .withString("title", "查看回单")
                                        .withString("state", "1")
                                        .withString("taxWaybillId", contentBean.getTaxWaybillId())
                                        .withString("xid", contentBean.getXid())
                                        .withString("mobileNo", contentBean.getMobileNo())
                                        .navigation();
                            } else {
                                ARouter.getInstance()
                                        .build("/app/UploadVoucherActivity")
                                        .withString("title", "查看回单")
                                        .withString("state", "1")
                                        .withString("taxWaybillId", contentBean.getTaxWaybillId())
                                        .withString("xid", contentBean.getXid())
                                        .withString("isLook", "1")
                                        .withString("mobileNo", contentBean.getMobileNo())
                                        .navigation();
                            }
                            // Voucher clicks are tracked for view types 1 and 3 only.
                            MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_seeBackBill_click));
                            break;
                    }
                    break;
                case 2:
                    switch (view.getId()) {
                        case R.id.card_view:
                            if (!Zutil.isEmpty(contentBean.getWayDetailUrl())) {
                                IntentUtil.goWebViewActivity(mContext, contentBean.getWayDetailUrl());
                            } else {
                                Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                            }
                            break;
                        case R.id.go_authentic:
                            openAuthenticPage(contentBean);
                            break;
                        case R.id.img_authentic_state:
                            openAuthenticPage(contentBean);
                            break;
                        case R.id.im_hd_state:
                            // View type 2 always opens the voucher screen with isLook "1".
                            ARouter.getInstance()
                                    .build("/app/UploadVoucherActivity")
                                    .withString("title", "查看回单")
                                    .withString("state", "1")
                                    .withString("taxWaybillId", contentBean.getTaxWaybillId())
                                    .withString("xid", contentBean.getXid())
                                    .withString("isLook", "1")
                                    .withString("mobileNo", contentBean.getMobileNo())
                                    .navigation();
                            break;
                    }
                    break;
                case 3:
                    // 驳回的运单
                    WaybillResultBean.ErrorBean errorBean = (WaybillResultBean.ErrorBean) contentBean;
                    switch (view.getId()) {
                        case R.id.card_view:
                            if (!Zutil.isEmpty(contentBean.getWayDetailUrl())) {
                                IntentUtil.goWebViewActivity(mContext, contentBean.getWayDetailUrl());
                            } else {
                                Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
                            }
                            break;
                        case R.id.abnormal_info:
                            // Shows the reject role and reject info in a dialog with no listener
                            // and no buttons, only a close image. The span's click only reports to
                            // analytics; updateDrawState colours the span with the resource
                            // colour.
                            CommonDialog dialog = new CommonDialog(mContext, null);
                            dialog.setTitle("提示").setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + errorBean.getRejectRole() + "驳回！\n")
                                    .append(errorBean.getRejectInfo())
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
                                    }).create()).setIsBtnLLShow(false).setCloseImgShow(View.VISIBLE).show();
                            break;
                        case R.id.ll_driver_info:
                            // For rejected entries, the driver info area also opens the
                            // authentication page.
                            openAuthenticPage(errorBean);
                            break;
                        case R.id.img_authentic_state:
                            openAuthenticPage(errorBean);
                            break;
                        case R.id.go_authentic:
                            openAuthenticPage(errorBean);
                            break;
                        case R.id.im_hd_state:
                            // Same isLook rule as view type 1, applied to the rejected entry.
                            if ("1".equals(errorBean.getHdState()) && "3".equals(errorBean.getHybState())) {
                                ARouter.getInstance()
                                        .build("/app/UploadVoucherActivity")
                                        .withString("title", "查看回单")
                                        .withString("state", "1")
                                        .withString("taxWaybillId", errorBean.getTaxWaybillId())
                                        .withString("xid", errorBean.getXid())
                                        .withString("mobileNo", errorBean.getMobileNo())
                                        .navigation();
                            } else {
                                ARouter.getInstance()
                                        .build("/app/UploadVoucherActivity")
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
                    }
                    break;
            }
        }
    };

    /**
     * 监听单条运单刷新事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWaybillSingleEvent event) {
        // Ignores the event when the list is empty or the event has no bean. It stops at the first
        // item whose taxWaybillId matches and copies from the event object into that item.
        if (Zutil.isEmpty(mContentList) || event.getListBean() == null) return;
        for (int i = 0; i < mContentList.size(); i++) {
            WaybillResultBean.ListBean contentBean = mContentList.get(i);
            if (event.getListBean().getTaxWaybillId().equals(contentBean.getTaxWaybillId())) {
                CopyUtils.objectClone3113(mContentList.get(i), event);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 消息推送
     *
     * @param id
     */
    private void pushWaybillMessage(String id, String phone) {
        WaybillPushMsgRequest messageRequest = new WaybillPushMsgRequest(mContext, id, phone, new SimpleApiListener<WaybillPaidInfoBean>() {
            @Override
            public void onSuccess(HttpResult<WaybillPaidInfoBean> data) {
                if ("2".equals(data.getReCode())) {
                    Util.toastCenter("当前订单的短信发送次数已达上限，请拨打电话与司机联系接单");
                } else {
                    Util.toastCenter("消息推送成功！");
                }
            }

            @Override
            public void onError(Exception error) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }
        });
        NoHttpUtil.sendRequest(messageRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OcrCommitResultBean ocrCommitResultBean) {
        // Sets recState to the event's state on every item whose cartBadgeNo, driverName and
        // mobileNo all match the event. The same is done in errorList, and one
        // notifyDataSetChanged then redraws the whole list.
        if (mContentList == null || mAdapter == null)
            return;
        for (int i = 0; i < mContentList.size(); i++) {
            if (mContentList.get(i).getCartBadgeNo().equals(ocrCommitResultBean.getCartBadgeNo()) &&
                    mContentList.get(i).getDriverName().equals(ocrCommitResultBean.getDriverName()) &&
                    ocrCommitResultBean.getMobileNo().equals(mContentList.get(i).getMobileNo())) {
                mContentList.get(i).setRecState(ocrCommitResultBean.getState());
            }
        }
        for (int i = 0; i < errorList.size(); i++) {
            if (errorList.get(i).getCartBadgeNo().equals(ocrCommitResultBean.getCartBadgeNo()) &&
                    errorList.get(i).getDriverName().equals(ocrCommitResultBean.getDriverName()) &&
                    ocrCommitResultBean.getMobileNo().equals(errorList.get(i).getMobileNo())) {
                errorList.get(i).setRecState(ocrCommitResultBean.getState());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示清空搜索记录对话框
     */
    private void showClearRecordDialog() {
        // Built on the first call and reused. Confirming clears the stored history, stringBuilder
        // and list, then hides the history section; cancelling changes nothing.
        if (mClearRecordDialog == null) {
            mClearRecordDialog = new CommonDialog(this, new CommonDialog.SimpleDialogListener() {

                @Override
                public void onConfirmBtnClick(boolean isChecked) {
                    LocalSpUtil.saveWaybillRearchRecord("");
                    stringBuilder.delete(0, stringBuilder.length());
                    if (list != null)
                        list.clear();
                    if (searchRecordAdapter != null)
                        searchRecordAdapter.notifyDataSetChanged();
                    if (recordLayout.getVisibility() != View.GONE) {
                        recordLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelLeftBtnClick(boolean isChecked) {

                }
            }).setTitle("提示").setTip("确定清除当前记录？").setConfirmBtn("确定").setCancleBtn("取消");
        }
        mClearRecordDialog.show();
    }

    /**
     * 切换搜索视图状态
     *
     * @param isFinished 是否完成搜索
     */
    private void toggleSearchView(boolean isFinished) {
        // true shows the results and hides the history. false shows the history and hides the
        // results, but returns early with no history, leaving the current views as they are.
        if (isFinished) {
            if (mRefreshLayout.getVisibility() != View.VISIBLE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            if (recordLayout.getVisibility() != View.GONE) {
                recordLayout.setVisibility(View.GONE);
            }
        } else {
            if (list.size() == 0) return;
            if (mRefreshLayout.getVisibility() != View.GONE) {
                mRefreshLayout.setVisibility(View.GONE);
            }
            if (recordLayout.getVisibility() != View.VISIBLE) {
                recordLayout.setVisibility(View.VISIBLE);
                // The history adapter is refreshed only when the section goes from hidden to
                // visible, picking up any changes made while it was hidden.
                if (searchRecordAdapter != null) {
                    searchRecordAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
