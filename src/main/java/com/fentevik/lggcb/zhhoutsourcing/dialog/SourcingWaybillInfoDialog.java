/*
 * Shows a confirmation sheet for one outsourced waybill, anchored to the bottom of the screen. On
 * confirm, it posts a pay-sure request and opens the waybill's payment page. Callers build it with
 * newInstance, then call the three-argument show, which fetches unpaid oil-card and gas-card
 * prepayment amounts and commits the fragment only when that fetch succeeds. The fetched values
 * live in mOilPrepayAmount, mGasPrepayAmount and oilPrepayMode, are saved and restored across
 * recreation, and are read by refreshFeeDetails once initViews has bound the views.
 */
package com.fentevik.lggcb.zhhoutsourcing.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgminewaybill.bean.OilPayedResultBean;
import com.fentevik.lggcb.frgminewaybill.request.GetOilPayedRequest;
import com.fentevik.lggcb.main.request.RequestPaySureRequest;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CenterAlignImageSpan;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourcingWaybillInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and passed to both network requests and to the web page launch; it is null
     * until the fragment has been attached.
     */
    private Context context;

    private TextView place;//线路
    private TextView taxWaybillNo;//运单号
    private TextView license_number;//车牌号
    private TextView driver_info;//司机信息
    private TextView start_car_time;//发车时间
    private TextView goods_info;//货物信息
    private TextView allFreight;//运费合计
    private TextView prepayments;//预支
    private TextView backFee;//回单费
    private TextView btn_cancel;
    private TextView btn_sure;
    private TextView freight_supplement;//运费补充
    private TextView freight_deduction;//运费扣款
    private LinearLayout ll_backFee;//回单费
    private LinearLayout ll_prepayments;//预支
    private LinearLayout ll_freight_supplement;//运费补充
    private LinearLayout ll_freight_deduction;//运费扣款
    private LinearLayout ll_oil_prepay;
    private LinearLayout ll_no_oil_prepay;
    private TextView tv_oil_prepay;
    /**
     * Unpaid oil-card prepayment text from the last successful fetch; it is displayed only when
     * oilPrepayMode is true and the text is non-empty.
     */
    private String mOilPrepayAmount;
    private LinearLayout ll_gas_prepay;//气卡预支
    private TextView tv_gas_prepay;
    /**
     * Unpaid gas-card prepayment text, stored only when it parses to a number above zero, so a
     * fetched "0" leaves the gas row untouched.
     */
    private String mGasPrepayAmount;


    /**
     * Read from the arguments in onCreate; the display code and the confirm request both depend on
     * it, so the dialog must come from newInstance.
     */
    private SourcingListBean sourcingListBean;
    /**
     * Held by each instance and kept until the next successful fetch for that instance changes it.
     */
    private boolean oilPrepayMode = true;

    /**
     * Routed to dismissAllowingStateLoss so that closing from a network callback after the host
     * has saved its state does not throw IllegalStateException.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogPrintUtil.zhangshi("onAttach");
        this.context = context;
    }

    /**
     * Only the cancel and confirm ids are handled; any other id falls through to the click
     * tracking below.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // Confirm leaves the dialog open until the request answers; the callbacks decide
                // whether it closes.
                requestPaySure();
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_confirmApply_click));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Restores the fetched prepayment values when the fragment is recreated, so a recreated dialog
     * keeps the layout chosen by the earlier fetch without fetching again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.zhangshi("onCreate");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // getArguments is dereferenced directly, so a fragment not built through newInstance fails
        // here.
        sourcingListBean = (SourcingListBean) getArguments().getSerializable("data");
        if (savedInstanceState != null) {
            mOilPrepayAmount = savedInstanceState.getString("oilPrepayAmount");
            mGasPrepayAmount = savedInstanceState.getString("gasPrepayAmount");
            // The default of true matches the field initializer when the key is absent.
            oilPrepayMode = savedInstanceState.getBoolean("oilPrepayMode", true);
        }
    }

    /**
     * Saves the three fetched values under the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("oilPrepayAmount", mOilPrepayAmount);
        outState.putString("gasPrepayAmount", mGasPrepayAmount);
        outState.putBoolean("oilPrepayMode", oilPrepayMode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        LogPrintUtil.zhangshi("onCreateView");
        // Inflated without a parent, so the root's own layout params are dropped; width, height
        // and gravity are set on the window in onResume instead.
        View view = inflater.inflate(R.layout.pop_pay_details_info_sourcing, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(view);
        // Must follow initViews because it writes into the TextView and LinearLayout fields that
        // initViews assigns.
        refreshFeeDetails();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogPrintUtil.zhangshi("onDestroy");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogPrintUtil.zhangshi("onDismiss");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        LogPrintUtil.zhangshi("onResume");
        // Applied on every resume so the sheet spans the full width, takes the height of its
        // content and sits at the bottom of the screen.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //设置对话框窗口的基本属性
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度为满屏，也可以数值定值
        p.height = (ViewGroup.LayoutParams.WRAP_CONTENT);   //高度根据里边控件的布局决定
        p.gravity = Gravity.BOTTOM; // 控制对话框的位置
        window.setAttributes(p);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Entry point for callers: nothing is added to the manager until the prepayment fetch reports
     * success, so on a network error or failed result the user sees only a toast and no dialog.
     */
    public void show(FragmentManager manager, String tag, String taxWaybillId) {
        fetchOilPayedThenShow(manager, tag, taxWaybillId);
    }

    /**
     * Adds the fragment directly, without the fetch done by the three-argument overload; that
     * fetch's success callback calls this method.
     */
    @Override
    public void show(FragmentManager manager, String
            tag) {
        LogPrintUtil.zhangshi("show");

        //源码中mDismissed 是private修饰的，所以这里用反射获取。
        try {

            // Sets the private mDismissed flag to false and, below, mShownByMe to true, the state
            // the stock show sets before adding the fragment, since this override replaces it; if
            // either field is missing or inaccessible, the stack trace is printed and the add
            // still proceeds.
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {

            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add run from the asynchronous fetch callback even if
        // the host has already saved its state.
        ft.commitAllowingStateLoss();

    }

    /**
     * The bean travels as a Serializable argument, so it survives fragment recreation along with
     * the arguments bundle.
     */
    public static SourcingWaybillInfoDialog newInstance(SourcingListBean
                                                                sourcingListBean) {
        SourcingWaybillInfoDialog sourcingWaybillInfoDialog = new SourcingWaybillInfoDialog();
        Bundle b = new Bundle();
        b.putSerializable("data", sourcingListBean);
        sourcingWaybillInfoDialog.setArguments(b);
        return sourcingWaybillInfoDialog;
    }

    /**
     * Fills every view from the bean plus the fetched prepayment values. The gas row, the oil row
     * and the non-oil block are only ever switched to VISIBLE here, so whichever one is not chosen
     * keeps the visibility it was inflated with.
     */
    private void refreshFeeDetails() {


        // Example: a fetched gas amount of "15" shows the gas row with "15元"; if no amount was
        // stored, mGasPrepayAmount stays null and the row is left alone.
        if (!Zutil.isEmpty(mGasPrepayAmount)) {
            ll_gas_prepay.setVisibility(View.VISIBLE);
            tv_gas_prepay.setText(mGasPrepayAmount + "元");
        }
        // Oil mode shows only the oil-card row, whose text is set when the amount is non-empty;
        // the four separate fee rows below are not touched in this branch.
        if (oilPrepayMode) {
            ll_oil_prepay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mOilPrepayAmount)) {
                tv_oil_prepay.setText(mOilPrepayAmount + "元");
            }
        } else {
            // Each of the four fee rows is shown only when its bean value is non-empty and parses
            // above zero. For example, a backFee of "0" hides its row, while "20.5" shows "20.5元".
            // The explicit GONE keeps a row hidden regardless of its layout default.
            ll_no_oil_prepay.setVisibility(View.VISIBLE);

            //预支
            if (!TextUtils.isEmpty(sourcingListBean.getPrepayments()) && Float.parseFloat(sourcingListBean.getPrepayments()) > 0) {
                ll_prepayments.setVisibility(View.VISIBLE);
                prepayments.setText(sourcingListBean.getPrepayments() + "元");
            } else {
                ll_prepayments.setVisibility(View.GONE);
            }
            //回单费
            if (!TextUtils.isEmpty(sourcingListBean.getBackFee()) && Float.parseFloat(sourcingListBean.getBackFee()) > 0) {
                ll_backFee.setVisibility(View.VISIBLE);
                backFee.setText(sourcingListBean.getBackFee() + "元");
            } else {
                ll_backFee.setVisibility(View.GONE);
            }
            //运费补充
            if (!TextUtils.isEmpty(sourcingListBean.getFreightIncr()) && Float.parseFloat(sourcingListBean.getFreightIncr()) > 0) {
                ll_freight_supplement.setVisibility(View.VISIBLE);
                freight_supplement.setText(sourcingListBean.getFreightIncr() + "元");
            } else {
                ll_freight_supplement.setVisibility(View.GONE);
            }
            //运费扣款
            if (!TextUtils.isEmpty(sourcingListBean.getLossFee()) && Float.parseFloat(sourcingListBean.getLossFee()) > 0) {
                ll_freight_deduction.setVisibility(View.VISIBLE);
                freight_deduction.setText(sourcingListBean.getLossFee() + "元");
            } else {
                ll_freight_deduction.setVisibility(View.GONE);
            }
        }

        //设置路线箭头
        String placeStr = sourcingListBean.getStartPlace() + " ★ " + sourcingListBean.getEndPlace();
        // Example: start "A" and end "B" give "A ★ B", and the star at indices 2 to 3 is covered
        // by an image span, so the route reads as A, arrow, B.
        SpannableStringBuilder style = new SpannableStringBuilder(placeStr);

        String regex = "★";
        Matcher matcher = Pattern.compile(regex).matcher(placeStr);
        Drawable jiantouDrawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
        // Bounds must be set before the drawable goes into a span, or it has no size to draw at;
        // here it takes its minimum width and height.
        jiantouDrawable.setBounds(0, 0, jiantouDrawable.getMinimumWidth(), jiantouDrawable.getMinimumHeight());
        // Every star in the text gets the arrow image, so a star inside a place name would also be
        // replaced.
        while (matcher.find()) {
            style.setSpan(new CenterAlignImageSpan(jiantouDrawable), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        place.setText(style);


        taxWaybillNo.setText(sourcingListBean.getTaxWaybillNo());
        license_number.setText(sourcingListBean.getCartBadgeNo());
        driver_info.setText(sourcingListBean.getMobileNo() + "," + sourcingListBean.getDriverName());
        start_car_time.setText(sourcingListBean.getStartTime());
        // The comma and goods amount are appended only when the amount is non-empty: "Steel" and
        // "3" give "Steel,3", while an empty amount gives just "Steel".
        String amount = "";
        if (!Zutil.isEmpty(sourcingListBean.getGoodsAmount())) {
            amount = "," + sourcingListBean.getGoodsAmount();
        }
        goods_info.setText(sourcingListBean.getGoodsName() + amount);
        // The freight total is shown as the raw bean string, without the "元" suffix that the fee
        // rows add.
        allFreight.setText(sourcingListBean.getUserFreight());

    }

    /**
     * Binds every field that refreshFeeDetails writes to and wires both buttons to this fragment's
     * onClick.
     */
    private void initViews(View view) {

        place = view.findViewById(R.id.place);

        ll_freight_deduction = view.findViewById(R.id.ll_freight_deduction);
        ll_freight_supplement = view.findViewById(R.id.ll_freight_supplement);
        taxWaybillNo = view.findViewById(R.id.taxWaybillNo);
        license_number = view.findViewById(R.id.license_number);
        driver_info = view.findViewById(R.id.driver_info);
        start_car_time = view.findViewById(R.id.start_car_time);
        goods_info = view.findViewById(R.id.goods_info);
        allFreight = view.findViewById(R.id.allFreight);
        prepayments = view.findViewById(R.id.prepayments);
        backFee = view.findViewById(R.id.backFee);

        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_sure = view.findViewById(R.id.btn_sure);
        ll_backFee = view.findViewById(R.id.ll_backFee);
        ll_prepayments = view.findViewById(R.id.ll_prepayments);
        freight_deduction = view.findViewById(R.id.freight_deduction);
        freight_supplement = view.findViewById(R.id.freight_supplement);
        ll_oil_prepay = view.findViewById(R.id.ll_oil_prepay);
        ll_no_oil_prepay = view.findViewById(R.id.ll_no_oil_prepay);
        tv_oil_prepay = view.findViewById(R.id.tv_oil_prepay);

        ll_gas_prepay = view.findViewById(R.id.ll_gas_prepay);
        tv_gas_prepay = view.findViewById(R.id.tv_gas_prepay);
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * Sends the prepayment query for taxWaybillId; only onSuccess goes on to show, while onError
     * and onFailed just toast.
     */
    private void fetchOilPayedThenShow(final FragmentManager manager, final String tag, final String taxWaybillId) {

        GetOilPayedRequest getOilPayedRequest = new GetOilPayedRequest(this.context, taxWaybillId, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult getResult) {
                Util.toastCenter(getResult.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult getResult) {
                OilPayedResultBean resp = (OilPayedResultBean) getResult.getResult();
                // A gas value that is empty, unparsable or not above zero leaves mGasPrepayAmount
                // as it was; the parse error is swallowed.
                if (!Zutil.isEmpty(resp.getPrepaymentsGasCardNotPaid())) {
                    try {
                        if (Float.parseFloat(resp.getPrepaymentsGasCardNotPaid()) > 0f) {
                            mGasPrepayAmount = resp.getPrepaymentsGasCardNotPaid();
                        }
                    } catch (Exception e) {

                    }
                }
                // Example: "30" turns oil mode on and stores "30", while "0.00" turns it off. Null
                // or non-numeric text throws inside the try and also turns it off. When oil mode
                // is off, mOilPrepayAmount keeps any earlier value but is not displayed.
                try {
                    if (Float.parseFloat(resp.getPrepaymentsOilCardNotPaid()) > 0f) {
                        oilPrepayMode = true;
                        mOilPrepayAmount = resp.getPrepaymentsOilCardNotPaid();
                    } else {
                        oilPrepayMode = false;
                    }
                } catch (Exception e) {
                    oilPrepayMode = false;
                }
                // The fields are set before the commit, so onCreateView, which runs once the
                // transaction executes, already sees them.
                show(manager, tag);
            }
        });
        NoHttpUtil.sendRequest(getOilPayedRequest);
    }

    /**
     * Posts the confirm request for the bean's taxWaybillId.
     */
    private void requestPaySure() {
        RequestPaySureRequest requestPaySureRequest = new RequestPaySureRequest(context, sourcingListBean.getTaxWaybillId(), new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                // On a network error the dialog stays open, so the user can press confirm again.
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult getResult) {
                // A failed result closes the dialog before showing the server's message.
                dismiss();
                Util.toastCenter(getResult.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult getResult) {
                dismiss();
                // On success the dialog closes and the bean's applyPayUrl opens in a web view; an
                // empty URL only shows a toast.
                if (!Zutil.isEmpty(sourcingListBean.getApplyPayUrl())) {
                    IntentUtil.goWebViewActivity(context, sourcingListBean.getApplyPayUrl());
                } else {
                    Util.toastCenter("url null");
                }

            }
        });

        NoHttpUtil.sendRequest(requestPaySureRequest);

    }

    /**
     * This and the two overrides below pass straight to the superclass, then report the event to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
