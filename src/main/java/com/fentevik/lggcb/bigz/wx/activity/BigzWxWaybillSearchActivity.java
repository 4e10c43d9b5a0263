/*
 * Shows a waybill search screen that switches between a list of recent keywords and a paged list
 * of matching waybills. Recent keywords are kept both in recordList and as a comma-joined string
 * in recordBuilder, which is saved to local storage after each search. A search, a tap on a recent
 * keyword or a pull-to-refresh calls requestData, and the listener from createApiListener fills
 * waybillList, updates pageIndex and the no-more-data footer, and switches the screen to the
 * results view. EventBus subscribers on the main thread patch, remove or re-fetch rows in
 * waybillList when other screens post changes, then tell resultAdapter which rows to redraw.
 */
package com.fentevik.lggcb.bigz.wx.activity;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.fentevik.lggcb.bigz.wx.fragment.BigzWxResultAdapter;
import com.fentevik.lggcb.bigz.wx.request.BgizWxWaybillFilterRequest;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillSearRecordAdapter;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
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

/**
 * @Description: 运单搜索
 */
public class BigzWxWaybillSearchActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout tabBar, recordLayout;
	private EditText searchEdit;
	private ImageButton clearButton;
	private WaybillSearRecordAdapter recordAdapter;
	/**
	 * Recent keywords in display order, newest first. This is the list the record adapter draws.
	 */
	private List<String> recordList = new ArrayList<>();
	/**
	 * Holds the same keywords as one string, each followed by a comma. It is the form that gets
	 * split, reordered and saved to local storage.
	 */
	private StringBuilder recordBuilder = new StringBuilder();
	private SmartRefreshLayout refreshLayout;
	private RecyclerView resultRecyclerView;
	private View emptyView;
	/**
	 * Set once the empty view has been given to resultAdapter, so later empty results do not set
	 * it again.
	 */
	private boolean emptyViewShown;
	private BaseMultiItemQuickAdapter resultAdapter;
	private CommonDialog tipDialog, noticeDialog, progressDialog, clearRecordDialog;
	/**
	 * The page to request on the next load-more. Each successful response overwrites it with the
	 * server's next index.
	 */
	private int pageIndex = 1;
	/**
	 * Set by a keyboard search and cleared by the first refresh that succeeds after it, so only
	 * that refresh scrolls the results back to the top.
	 */
	private boolean scrollToTop;
	/**
	 * The keyword for the current results. Load-more requests reuse it, so later edits to the
	 * search box do not change the next page.
	 */
	private String searchKeyword;
	private List<WaybillResultBean.ListBean> waybillList = new ArrayList<>();
	private String menuCode;
	private String editTips = "";


	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_waybill_search_bigz_wx);
	}

	/**
	 * Puts the menu code and hint text into the intent as extras. initView reads them back, and
	 * empty values keep the defaults.
	 */
	public static void startActivity(Context mCurrentActivity, String menuCode, String editTips) {
		Intent intent = new Intent(mCurrentActivity, BigzWxWaybillSearchActivity.class);
		intent.putExtra("menuCode", menuCode);
		intent.putExtra("editTips", editTips);
		mCurrentActivity.startActivity(intent);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		// menuCode must be read before the result adapter is built below, because the adapter
		// receives it in its constructor.
		Intent intent = getIntent();
		if (null != intent) {
			if (!Zutil.isEmpty(intent.getStringExtra("menuCode"))) {
				menuCode = intent.getStringExtra("menuCode");

			}
			if (!Zutil.isEmpty(intent.getStringExtra("editTips"))) {
				editTips = intent.getStringExtra("editTips");
			}
		}
		recordLayout = findViewById(R.id.ll_record);
		tabBar = findViewById(R.id.tab_bar);
		searchEdit = findViewById(R.id.et_search);
		if (!Zutil.isEmpty(editTips))
			searchEdit.setHint(editTips);
		clearButton = findViewById(R.id.ib_clear);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		clearButton.setOnClickListener(this);
		findViewById(R.id.iv_clear).setOnClickListener(this);

		RecyclerView rvRecord = findViewById(R.id.rv_search);
		rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
		recordAdapter = new WaybillSearRecordAdapter(recordList);
		rvRecord.setAdapter(recordAdapter);

		refreshLayout = findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				requestData(true);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				requestData(false);
			}
		});

		resultRecyclerView = findViewById(R.id.rv_result);
		resultRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		resultAdapter = new BigzWxResultAdapter(waybillList, mActivity,menuCode);
		//分组
		resultRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(4).create());
		resultRecyclerView.setAdapter(resultAdapter);
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup parent = (ViewGroup) resultRecyclerView.getParent();
		// The view is inflated against the list's parent but not attached to it. It appears only
		// when setEmptyView is called after an empty refresh.
		emptyView = inflater.inflate(R.layout.include_no_data_layout, parent, false);

		// Tapping a recent keyword runs it as a new refresh with that keyword. Unlike a keyboard
		// search, it does not move the keyword to the front of the history or set scrollToTop.
		recordAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				hideKeyBoard();
				searchKeyword = recordList.get(position);
				searchEdit.setText(searchKeyword);
				requestData(true);
			}
		});
		resultAdapter.setOnItemChildClickListener(itemChildClickListener);
		//读取本地记录
		String waybillRearchRecord = LocalSpUtil.getWaybillRearchRecord();
		// The stored string is split on commas to rebuild recordList. recordBuilder keeps the raw
		// string, so the next search can reorder it.
		if (!TextUtils.isEmpty(waybillRearchRecord)) {
			recordBuilder.append(waybillRearchRecord);
			String[] split = recordBuilder.toString().split(",");
			if (split.length > 0) {
				for (String s : split) {
					recordList.add(s.replace(",", ""));
				}
				recordAdapter.notifyDataSetChanged();
			}
		}
		// With no saved keywords the history panel starts hidden.
		if (recordList.size() == 0) {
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
				String str = s.toString();
				if (!TextUtils.isEmpty(str)) {
					clearButton.setVisibility(View.VISIBLE);
					// Moving the cursor to the end is posted rather than done at once, so it runs
					// after the edit is applied.
					searchEdit.post(() -> searchEdit.setSelection(s.length()));
				} else {
					// Clearing the text goes back to the history panel, if any history exists.
					toggleRecordView(false);
					clearButton.setVisibility(View.GONE);
				}
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean b = false;
				// Only the keyboard's search action is handled. Other actions return false so the
				// editor treats them as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyWord = searchEdit.getText().toString().trim();
					// A blank or all-space keyword empties the box, shows a prompt and consumes
					// the action without sending a request.
					if (TextUtils.isEmpty(keyWord)) {
						hideKeyBoard();
						searchEdit.setText("");
						Util.toastCenter("请输入要搜索的关键词");
						return true;
					}
					//去重
					String[] split = recordBuilder.toString().split(",");
					recordBuilder.delete(0, recordBuilder.length());
					for (String s : split) {
						if (!s.equals(keyWord)) {
							recordBuilder.append(s + ",");
						}
					}
					//将本次记录加入首位
					recordBuilder.insert(0, keyWord + ",");
					split = recordBuilder.toString().split(",");
					recordBuilder.delete(0, recordBuilder.length());
					//清空展示的前记录
					if (recordList.size() > 0) {
						recordList.clear();
					}
					// The history is capped at ten entries. If the reorder leaves eleven, the
					// oldest one is dropped from both the list and the rebuilt string.
					int size = split.length <= 10 ? split.length : 10;
					for (int i = 0; i < size; i++) {
						recordList.add(split[i]);
						recordBuilder.append(split[i] + ",");
					}
					recordAdapter.notifyDataSetChanged();
					//保存本次记录到本地
					LocalSpUtil.saveWaybillRearchRecord(recordBuilder.toString());
					hideKeyBoard();
					//将搜索关键词缓存至全局,分页加载时使用
					searchKeyword = keyWord;
					//搜索后将滚动至列表首位
					scrollToTop = true;
					requestData(true);
					return true;
				}
				return b;
			}
		});
		// A tap on the search box only reports the click to the analytics helper.
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Returns true only when a view has focus and the input manager reports that it hid the
	 * keyboard.
	 */
	private boolean hideKeyBoard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
		}
		return false;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				hideKeyBoard();
				finish();
				break;
			// Clearing the search text shows the history panel again and reopens the keyboard on
			// the search box.
			case R.id.ib_clear:
				searchEdit.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				toggleRecordView(false);
				if (imm != null) {
					imm.showSoftInput(searchEdit, 0);
				}
				break;
			case R.id.iv_clear:
				showClearRecordDialog();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WaybillContentBean bean) {
		// Unlike the handlers below, this loop does not stop at the first match. Every row with
		// the same taxWaybillId gets the fields copied and is redrawn.
		if (null != waybillList && waybillList.size() > 0) {
			for (int i = 0; i < waybillList.size(); i++) {
				if (bean.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
					waybillList.get(i).setUserFreight(bean.getUserFreight());
					waybillList.get(i).setCartBadgeNo(bean.getCartBadgeNo());
					waybillList.get(i).setDriverName(bean.getDriverName());
					waybillList.get(i).setMobileNo(bean.getMobileNo());
					waybillList.get(i).setGoodsName(bean.getGoodsName());
					waybillList.get(i).setGoodsAmount(bean.getGoodsAmount());
					waybillList.get(i).setTaxWaybillId(bean.getTaxWaybillId());
					waybillList.get(i).setStartPlace(bean.getStartPlace());
					waybillList.get(i).setEndPlace(bean.getEndPlace());
					waybillList.get(i).setTaxWaybillNo(bean.getTaxWaybillNo());
					//供应链logo
					waybillList.get(i).setSupplyChainLogo(bean.getSupplyChainLogo());
					//单价、计量字段
					waybillList.get(i).setUnitPrice(bean.getUnitPrice());
					waybillList.get(i).setUnloadingTonnage(bean.getUnloadingTonnage());
					resultAdapter.notifyItemChanged(i);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While any view has focus, a touch on the activity hides the keyboard and returns that
		// result instead of the default handling.
		if (getCurrentFocus() != null) {
			return hideKeyBoard();
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		// After a 200 ms delay the keyboard is shown only if the window still has focus and the
		// results area is not visible, so it opens on the history or start state.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!hasFocus || searchEdit == null || refreshLayout == null || refreshLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				InputMethodUtils.showKeyBoard(searchEdit);
			}
		}, 200);
	}

	/**
	 * Each request gets its own listener. Its captured isRefresh decides whether onFinish ends the
	 * pull-to-refresh or the load-more animation, and whether a success replaces or appends rows.
	 */
	private SimpleApiListener createApiListener(boolean isRefresh) {
		return new SimpleApiListener() {
			@Override
			public void onError(Exception exception) {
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
				if (null != result) {
					WaybillResultBean resultBean = (WaybillResultBean) result.getResult();
					// The next page index comes from the server as a string and is parsed here. It
					// is stored whether the call was a refresh or a load-more.
					pageIndex = Integer.parseInt(resultBean.getNextIdx());
					if (isRefresh) {
						waybillList.clear();
						List<WaybillResultBean.ListBean> list = resultBean.getList();
						if (null != list && list.size() > 0) {
							waybillList.addAll(list);
						}
						// Any successful refresh switches from the history panel to the results
						// view, even when it returns no rows.
						toggleRecordView(true);
						if (waybillList.size() == 0) {
							if (!emptyViewShown) {
								emptyViewShown = !emptyViewShown;
								resultAdapter.setEmptyView(emptyView);
							}
							resultAdapter.notifyDataSetChanged();
							scrollToTop = false;
							// An empty refresh returns early, so updateNoMoreData is not called
							// for it.
							return;
						} else {
							resultAdapter.notifyDataSetChanged();
							if (scrollToTop) {
								// The flag is consumed here or by an empty result, so only the
								// first successful refresh after a search can scroll to the top.
								scrollToTop = !scrollToTop;
								resultRecyclerView.scrollToPosition(0);
							}
						}
					} else if (resultBean.getList() != null) {
						// A load-more appends the new page through the adapter, and a null page
						// list adds nothing.
						resultAdapter.addData(resultBean.getList());
					}
					updateNoMoreData(isRefresh, resultBean.getList());
				}
			}
		};
	}

	/**
	 * Handles taps on parts of a result row. The row comes from waybillList by the adapter
	 * position, and repeated fast taps are ignored.
	 */
	OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {

		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			WaybillResultBean.ListBean bean = waybillList.get(position);
			if (Util.isFastDoubleClick()) return;
			switch (view.getId()) {
				case R.id.card_view:
					if (!Zutil.isEmpty(bean.getWayDetailUrl())) {
						IntentUtil.goWebViewActivity(mContext, bean.getWayDetailUrl());
					} else {
						Util.toastCenter("该运单详情地址下发为空，请联系运营人员");
					}
					break;
				case R.id.go_authentic:
				case R.id.img_authentic_state: {
					openOcrWebView(bean);
				}
				break;
				// Opens the voucher screen for this waybill. isLook is "0" only when hdState is
				// "1" and hybState is "3". Any other pair, including nulls, gives "1".
				case R.id.im_hd_state:
					ARouter.getInstance().
									build("/app/UploadVoucherActivity").
							withString("title", "查看回单").
							withString("state", "1").
							withString("taxWaybillId", bean.getTaxWaybillId()).
							withString("xid", bean.getXid()).
							withString("isLook", "1".equals(bean.getHdState()) && "3".equals(bean.getHybState()) ? "0" : "1").
							withString("mobileNo", bean.getMobileNo()).
							navigation();
					break;
				// Shows who rejected the payment request and why. The rejection text is drawn as a
				// clickable span in the yellow color, and the dialog's button row is hidden.
				case R.id.abnormal_info:
					new CommonDialog(mContext, null)
							.setTitle("提示")
							.setTip(SpannableStringUtils.getBuilder("您申请支付的运单，被" + bean.getRejectRole() + "驳回！\n")
									.append(bean.getRejectInfo())
									.setClickSpan(new ClickableSpan() {
										@Override
										@SensorsDataInstrumented
										public void onClick(@NonNull View view) {
											SensorsDataAutoTrackHelper.trackViewOnClick(view);
										}

										@Override
										public void updateDrawState(@NonNull TextPaint ds) {
											ds.setColor(AppUtil.getCompatColor(R.color.global_yellor_color));
										}
									}).create())
							.setIsBtnLLShow(false)
							.setCloseImgShow(0)
							.show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Builds the verification page URL from the row's driver, vehicle, state and waybill fields
	 * with Zutil.wrapOcrUrl, and opens it in the web view.
	 */
	private void openOcrWebView(WaybillResultBean.ListBean bean) {
		String authenticUrl = Zutil.wrapOcrUrl(bean.getDriverName(), bean.getMobileNo(),
				bean.getCartBadgeNo(), bean.getRecState(), bean.getTaxWaybillId(), bean.getMemberAuthUrl());
		IntentUtil.goWebViewActivity(mContext, authenticUrl);
	}

	private void requestData(boolean isRefresh) {
		// A refresh asks for page 1. A load-more uses the pageIndex left by the previous success.
		NoHttpUtil.sendRequest(new BgizWxWaybillFilterRequest(isRefresh ? 1 : pageIndex, searchKeyword, createApiListener(isRefresh)));
	}

	private void showClearRecordDialog() {
		// The dialog is built on first use and reused afterwards. Confirming clears the saved
		// string, the builder, the list and hides the history panel.
		if (clearRecordDialog == null) {
			clearRecordDialog = new CommonDialog(this, new CommonDialog.SimpleDialogListener() {
				@Override
				public void onCancelLeftBtnClick(boolean isCheck) {
				}

				@Override
				public void onConfirmBtnClick(boolean isCheck) {
					LocalSpUtil.saveWaybillRearchRecord("");
					recordBuilder.delete(0, recordBuilder.length());
					if (null != recordList) {
						recordList.clear();
					}
					if (recordAdapter != null) {
						recordAdapter.notifyDataSetChanged();
					}
					if (recordLayout.getVisibility() != View.GONE) {
						recordLayout.setVisibility(View.GONE);
					}
				}
			})
					.setTitle("提示")
					.setTip("确定清除当前记录？")
					.setConfirmBtn("确定")
					.setCancleBtn("取消");
		}
		clearRecordDialog.show();
	}

	/**
	 * true shows the results and hides the history. false does the opposite, but only when there
	 * is at least one saved keyword, so an empty history never replaces the results.
	 */
	private void toggleRecordView(boolean refresh) {
		if (refresh) {
			if (refreshLayout.getVisibility() != View.VISIBLE) {
				refreshLayout.setVisibility(View.VISIBLE);
			}
			if (recordLayout.getVisibility() != View.GONE) {
				recordLayout.setVisibility(View.GONE);
			}
		} else {
			if (recordList.size() == 0) return;
			if (refreshLayout.getVisibility() != View.GONE) {
				refreshLayout.setVisibility(View.GONE);
			}
			if (recordLayout.getVisibility() != View.VISIBLE) {
				recordLayout.setVisibility(View.VISIBLE);
				// The adapter is refreshed only when the panel goes from hidden to shown.
				if (recordAdapter != null) {
					recordAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshWaybillSingleEvent event) {
		// Only the first row whose taxWaybillId matches the event's bean is changed. The row and
		// the event go to CopyUtils, and then that single row is redrawn.
		if (Zutil.isEmpty(waybillList) || event.getListBean() == null)
			return;
		for (int i = 0; i < waybillList.size(); i++) {
			WaybillResultBean.ListBean listBean = waybillList.get(i);
			if (event.getListBean().getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
				CopyUtils.objectClone3113(waybillList.get(i), event);
				resultAdapter.notifyItemChanged(i);
				return;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WaybillContentNewBean bean) {
		if (Zutil.isEmpty(waybillList))
			return;
		for (int i = 0; i < waybillList.size(); i++) {
			WaybillResultBean.ListBean listBean = waybillList.get(i);
			if (bean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
				listBean.setPayInfoState(bean.getPayInfoState());
				resultAdapter.notifyItemChanged(i);
				return;
			}
		}
	}

	private void updateNoMoreData(boolean isRefresh, List list) {
		// A refresh always re-enables loading more. A load-more that returns a null or empty page
		// marks the list as complete until the next refresh. For example, an empty page 3 sets
		// no-more-data to true.
		if (isRefresh || (list != null && list.size() != 0)) {
			refreshLayout.setNoMoreData(false);
		} else {
			refreshLayout.setNoMoreData(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BigzUploadXyBdEventBean bean) {
		if (Zutil.isEmpty(waybillList))
			return;
		for (int i = 0; i < waybillList.size(); i++) {
			WaybillResultBean.ListBean listBean = waybillList.get(i);
			// Only rows with empty title data can match. Type "1" sets xyState to "2", type "2"
			// sets bdState to "1" and copies transTrip, and any other type just redraws the row.
			if (Zutil.isEmpty(listBean.getTitleData()) && bean.getTaxWaybillId().equals(listBean.getTaxWaybillId())) {
				switch (bean.getType()) {
					case "1":
						listBean.setXyState("2");
						break;
					case "2":
						listBean.setBdState("1");
						listBean.setTransTrip(bean.getTransTrip());
						break;
					default:
						break;
				}
				resultAdapter.notifyItemChanged(i);
				return;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshWaybillData event) {
		if (waybillList != null && waybillList.size() > 0) {
			// With an id, the first matching row is removed. With a null id, the whole search is
			// run again as a refresh. Nothing happens when the list is already empty.
			if (event.getTaxWaybillId() != null) {
				for (int i = 0; i < waybillList.size(); i++) {
					if (event.getTaxWaybillId().equals(waybillList.get(i).getTaxWaybillId())) {
						waybillList.remove(waybillList.get(i));
						resultAdapter.notifyItemRemoved(i);
						// The rows after the removed one are rebound so their positions stay
						// correct. For example, removing index 2 of 5 leaves 4 rows, and the range
						// changed is (2, 2). Removing the last row skips this step.
						if (i != waybillList.size()) {
							resultAdapter.notifyItemRangeChanged(i, waybillList.size() - i);
						}
						break;
					}
				}
			} else {
				requestData(true);
			}
		}
	}

	/**
	 * ocr认证提交后刷新列表中的认证状态
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(OcrCommitResultBean event) {
		// Every row with the same plate number, driver name and mobile number takes the new
		// verification state. Then the whole list is redrawn, even if nothing matched.
		if (waybillList != null && resultAdapter != null) {
			for (int i = 0; i < waybillList.size(); i++) {
				if (event.getCartBadgeNo().equals(waybillList.get(i).getCartBadgeNo()) &&
						waybillList.get(i).getDriverName().equals(event.getDriverName()) &&
						event.getMobileNo().equals(waybillList.get(i).getMobileNo())) {
					waybillList.get(i).setRecState(event.getState());
				}
			}
			resultAdapter.notifyDataSetChanged();
		}
	}
}
