/*
 * Shows a bottom-sheet bank picker whose list can be narrowed by a search box. The bank list is
 * fetched on the first show() and kept in allBanks; later calls reuse it and just clear the
 * search. Typing rebuilds filteredBanks and swaps it into the wheel, and showingAll tells the
 * selection callback which of the two lists the wheel index refers to. Confirming hands the chosen
 * bank name to OnBankPicer; cancelling closes without a callback.
 */
package com.fentevik.lggcb.frgauthentic.pop;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgauthentic.bean.BankListBean;
import com.fentevik.lggcb.frgauthentic.request.GetBankListRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表弹框
 */
public class BankPickerDlg {

    public interface OnBankPicer {
        void onPicker(String bankName);
    }

    private Context context;
    private OnBankPicer listener;
    private OptionsPickerView picker;
    /**
     * Filled from the server and never cleared, so its size doubles as the "already loaded" check
     * in show().
     */
    private List<BankListBean.DataBean> allBanks = new ArrayList<>();
    private List<BankListBean.DataBean> filteredBanks = new ArrayList<>();
    /**
     * True right after show(); any text change turns it off until the next show().
     */
    private boolean showingAll;

    private EditText searchEdit;


    public BankPickerDlg(Context context, OnBankPicer listener) {
        this.context = context;
        this.listener = listener;
        initPicker();
    }

    public void show() {
        showingAll = true;
        if (allBanks.size() == 0) {
            loadBanks();
        } else {
            // Clearing the box runs the text watcher, which turns showingAll off and fills
            // filteredBanks with every bank, so the index chosen afterwards maps to the same bank
            // in either list.
            searchEdit.setText("");
            picker.setPicker(allBanks);
            picker.show();
        }
    }

    private void initPicker() {
        picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (null != listener) {
                    StringBuilder sb = new StringBuilder();
                    // options1 is a wheel index into whichever list was last given to setPicker;
                    // when a search matched nothing, the callback returns without calling the
                    // listener.
                    if (showingAll) {
                        sb.append(allBanks.get(options1).getBankName());
                    } else {
                        if (filteredBanks == null || filteredBanks.size() <= 0) return;
                        sb.append(filteredBanks.get(options1).getBankName());
                    }
                    listener.onPicker(sb.toString());
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView cancelView = v.findViewById(R.id.tv_cancel);
                        final TextView sureView = v.findViewById(R.id.tv_sure);
                        searchEdit = v.findViewById(R.id.et_search);
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Both buttons hide the keyboard opened by the search box before
                                // the picker closes.
                                InputMethodUtils.hideKeyboard(cancelView);
                                picker.dismiss();
                                // Reports the click to the analytics helper after the handler's
                                // own work.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        sureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                InputMethodUtils.hideKeyboard(sureView);
                                // returnData pushes the current wheel positions to the
                                // OnOptionsSelectListener above before the dialog closes.
                                picker.returnData();
                                picker.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        searchEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (showingAll) {
                                    showingAll = !showingAll;
                                }
                                filteredBanks.clear();
                                if (!TextUtils.isEmpty(s)) {
                                    // The query is upper-cased, then matched by a case-sensitive
                                    // contains on both bank name and pinyin, so typing "ab" looks
                                    // for "AB"; empty text restores the full list.
                                    String keyWord = s.toString().toUpperCase();
                                    for (BankListBean.DataBean bank : allBanks) {
                                        if (bank.getBankName().contains(keyWord) || bank.getPinyin().contains(keyWord)) {
                                            filteredBanks.add(bank);
                                        }
                                    }
                                } else {
                                    filteredBanks.addAll(allBanks);
                                }
                                // From here the wheel shows filteredBanks, matching the list the
                                // callback reads while showingAll is false.
                                picker.setPicker(filteredBanks);
                            }
                        });
                    }
                })
                .setContentTextSize(20)
                .isDialog(true)
                .build();

        Dialog mDialog = picker.getDialog();
        if (mDialog != null) {

            // Stretches the dialog container to App.screenWidth with no side margins and pins it
            // to the bottom, together with the window gravity and slide animation below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    App.screenWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            picker.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void loadBanks() {
        NoHttpUtil.sendRequest(new GetBankListRequest(context, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                // Network errors and server failures only show a toast; allBanks stays empty, so
                // the next show() requests again.
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (null != result) {
                    // The picker is first shown from here, once the data arrives, rather than from
                    // show().
                    allBanks.addAll(((BankListBean) result.getResult()).getData());
                    picker.setPicker(allBanks);
                    picker.show();
                }
            }
        }));
    }
}
