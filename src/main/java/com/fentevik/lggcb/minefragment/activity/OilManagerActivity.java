/*
 * Shows a company's fuel cards in a list, lets the user search them by the end of the card number,
 * and binds a card to a vehicle and driver through a dialog. initView wires the views and two
 * adapters, one over resultList and one over searchList. initData then loads the cards from the
 * server into resultList and fills the total, bound and unbound counters. A search copies matching
 * entries from resultList into searchList and swaps which RecyclerView is shown, and the cancel
 * text's visibility marks that search mode is on. A successful bind updates the counters and the
 * matching list entries locally, without reloading from the server.
 */
package com.fentevik.lggcb.minefragment.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.minefragment.adapter.OilManagerAdapter;
import com.fentevik.lggcb.minefragment.bean.GetOilCardListBean;
import com.fentevik.lggcb.minefragment.bean.OilItemBean;
import com.fentevik.lggcb.minefragment.oilcard.OilCardBindDialog;
import com.fentevik.lggcb.minefragment.request.GetOilCardListRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/OilManagerActivity")
public class OilManagerActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout oilNumLayout;
    private EditText searchEditText;
    private ImageButton clearButton, backButton;
    private TextView cancelText, noDataText;
    private TextView allNumText, bindNumText, noBindNumText;
    private SmartRefreshLayout refreshLayout;

    private RecyclerView resultRecyclerView, searchRecyclerView;
    /**
     * Full card list from the server; loadOilCards is the only place that fills it, and every
     * search copies from it.
     */
    private List<OilItemBean> resultList = new ArrayList<>();
    /**
     * Subset of resultList shown while searching. It holds the same objects, so an edit to an
     * entry here also shows up in resultList.
     */
    private List<OilItemBean> searchList = new ArrayList<>();
    private OilManagerAdapter resultAdapter, searchAdapter;
    /**
     * Shared by both adapters. The position is read against searchList when the search list is
     * visible and against resultList otherwise, so the visible RecyclerView must be the one whose
     * adapter raised the click.
     */
    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tv_driver_phone:
                    IntentUtil.makeCallShowDialog(mContext,((TextView)view).getText().toString());
                    break;
                case R.id.btn_bind:
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.oil_manager_bind_click_times));
                    OilCardBindDialog dialog = new OilCardBindDialog(mContext);
                    String oilNo = searchRecyclerView.getVisibility() == View.VISIBLE ? searchList.get(position).getOilCardNo() : resultList.get(position).getOilCardNo();
                    dialog.setOilNo(oilNo)
                            .setListener(new OilCardBindDialog.OnOildCardBind() {
                                @Override
                                public void onBind(String oilCardNo, String carNo, String driverName) {
                                    // Dialog callback; once the dialog reports a bind, bindOilCard
                                    // applies the result locally.
                                    bindOilCard(oilCardNo, carNo, driverName);
                                }
                            })
                            .show();
                    break;
            }
        }
    };

    /**
     * Returns whether the soft keyboard was hidden. It returns false when no view has focus or the
     * input service is unavailable.
     */
    private boolean hideKeyBoard() {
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
        setContentView(R.layout.activity_oil_manager);
    }

    @Override
    protected void initData() {
        // Loads the cards when the screen starts; after a network error, tapping the no-data text
        // loads them again.
        loadOilCards();
    }

    @Override
    protected void initView() {
        oilNumLayout = findViewById(R.id.ll_oil_num_main);
        noDataText = findViewById(R.id.tv_nodata);
        noDataText.setOnClickListener(this);
        searchEditText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.ib_clear);
        cancelText = findViewById(R.id.tv_cancel);
        backButton = findViewById(R.id.back_img);

        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        allNumText = findViewById(R.id.oil_all_num);
        noBindNumText = findViewById(R.id.oil_nobind_num);
        bindNumText = findViewById(R.id.oil_bind_num);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Both pull-to-refresh and load-more are turned off, so the list is loaded once and not
        // paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        resultRecyclerView = findViewById(R.id.rv_result);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        resultAdapter = new OilManagerAdapter(resultList);
        resultRecyclerView.setAdapter(resultAdapter);

        searchRecyclerView = findViewById(R.id.rv_search);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchAdapter = new OilManagerAdapter(searchList);
        searchRecyclerView.setAdapter(searchAdapter);


        // Both adapters share one click listener; see itemChildClickListener for how the position
        // is mapped to a list.
        searchAdapter.setOnItemChildClickListener(itemChildClickListener);
        resultAdapter.setOnItemChildClickListener(itemChildClickListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the field contains text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.oil_manager_search_times));
                    String search = searchEditText.getText().toString().trim();
                    // Needs at least 4 characters after trimming. For example, "123" shows the
                    // hint toast and runs no search, while "1234" runs the search.
                    if (!TextUtils.isEmpty(search) && search.length() >= 4) {
                        hideKeyBoard();
                        searchOilCard(search);
                    } else {
                        hideKeyBoard();
                        Util.toastCenter("输入卡号后四位");
                    }
                    return true;
                }
                return false;
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel text is VISIBLE only in search mode, so the first back press leaves search
        // and a second one closes the screen.
        if (cancelText.getVisibility() == View.VISIBLE) {
            resetSearchView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                hideKeyBoard();
                finish();
                break;
            case R.id.ib_clear:
                searchEditText.setText("");
                // After clearing, the keyboard is shown again so the user can retype at once.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchEditText,0);
                }
                break;
            case R.id.tv_cancel:
                resetSearchView();
                break;
            case R.id.tv_nodata:
                // Reloads only when the no-data text is the network-failure message, not the
                // empty-list or no-match message.
                String apiFail = noDataText.getText().toString().trim();
                if (apiFail.equals(AppUtil.getString(R.string.api_fail_cause_net))) {
                    loadOilCards();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * While a view has focus, any touch reaching the activity hides the keyboard and returns that
     * result instead of the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            return hideKeyBoard();
        } else {
            return super.onTouchEvent(event);
        }
    }

    private void loadOilCards() {
        NoHttpUtil.sendRequest(new GetOilCardListRequest(mContext, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                // A null result leaves both the list and the counters untouched.
                GetOilCardListBean result = (GetOilCardListBean) httpResult.getResult();
                if (result != null) {
                    List<OilItemBean> list = result.getList();
                    if (!Zutil.isEmpty(list)) {
                        noDataText.setVisibility(View.GONE);
                        resultList.addAll(list);
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText("当前企业无可用油卡记录！\n请联系示例平台经理人客服开卡~");
                    }
                    // The counters take the server values even when the list is empty.
                    allNumText.setText(result.getCardNum());
                    bindNumText.setText(result.getBindNum());
                    noBindNumText.setText(result.getNoBindNum());
                }
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                // Sets the exact text that onClick compares against before reloading.
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(AppUtil.getString(R.string.api_fail_cause_net));
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }

    private void searchOilCard(String search) {
        // With no cards loaded, the search returns early and the normal view stays as it is.
        int size = resultList.size();
        if (size == 0) {
            return;
        }
        searchList.clear();
        // Walks the list backwards, so matches appear in reverse server order. For example, cards
        // ending in 1234 at positions 0 and 5 show position 5 first.
        for (int i = size - 1; i > -1; i--) {
            boolean b = resultList.get(i).getOilCardNo().endsWith(search);
            if (b) {
                searchList.add(resultList.get(i));
            }
        }
        // Enters search mode: the counters and the full list hide, and the cancel text shows.
        oilNumLayout.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        resultRecyclerView.setVisibility(View.GONE);
        if (searchList.size() > 0) {
            noDataText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
        } else {
            searchRecyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("未搜索到匹配的油卡");
        }
    }


    private void bindOilCard(String oilCardNo, String carNo, String driverName) {
        // Reads the counters back from the TextViews as integers, so they must hold plain numbers
        // as loadOilCards set them. For example, bound 3 and unbound 0 become 4 and 0, because the
        // unbound count is clamped at zero.
        int boundCount = Integer.parseInt(bindNumText.getText().toString().trim());
        int unboundCount = Integer.parseInt(noBindNumText.getText().toString().trim());
        bindNumText.setText(boundCount + 1 + "");
        int noBindNum = unboundCount - 1;
        if (noBindNum < 0) {
            noBindNum = 0;
        }
        noBindNumText.setText(noBindNum + "");

        for (int i = 0; i < resultList.size(); i++) {
            boolean equals = oilCardNo.equals(resultList.get(i).getOilCardNo());
            if (equals) {
                // "0" is the value this screen writes to mark a card as bound; the card number is
                // written back unchanged.
                resultList.get(i).setIsBind("0");
                resultList.get(i).setDriverName(driverName);
                resultList.get(i).setOilCardNo(oilCardNo);
                resultList.get(i).setDriverCarNo(carNo);
                // Only the first card with a matching number is updated, then the loop stops.
                resultAdapter.notifyItemChanged(i);
                break;
            }
        }

        // Search entries are the same objects as in resultList, so this loop mainly redraws the
        // matching search row.
        for (int i = 0; i < searchList.size(); i++) {
            boolean equals = oilCardNo.equals(searchList.get(i).getOilCardNo());
            if (equals) {
                searchList.get(i).setIsBind("0");
                searchList.get(i).setDriverName(driverName);
                searchList.get(i).setOilCardNo(oilCardNo);
                searchList.get(i).setDriverCarNo(carNo);
                searchAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    private void resetSearchView() {
        // This guard makes a call outside search mode do nothing.
        if (cancelText.getVisibility() != View.VISIBLE) {
            return;
        }
        hideKeyBoard();
        oilNumLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the view's layout space; onBackPressed and the guard
        // above read this visibility as the search-mode flag.
        cancelText.setVisibility(View.INVISIBLE);
        // Clearing the text also hides the clear button through the TextWatcher.
        searchEditText.setText("");
        resultRecyclerView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
        // searchList is not cleared here; it stays hidden until the next search rebuilds it.
        noDataText.setVisibility(View.GONE);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
