/*
 * Shows a bottom-anchored dialog with one waybill's receipt and payment details, and lets the user
 * confirm a payment request for it. Callers build it with newInstance, which puts the waybill in
 * the arguments, and then call a show overload that takes a waybill id. That overload first
 * fetches the unpaid oil and gas prepayment amounts and stores them in fields, then either pops a
 * tip dialog or adds this fragment. Once the view is inflated, bindViews finds the widgets and
 * fillViews uses those fields and the waybill to decide which rows appear. The confirm button
 * sends a pay request and may open a payment web page.
 */
package com.fentevik.lggcb.frgminewaybill.dlg;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgminewaybill.bean.OilPayedResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.request.GetOilPayedRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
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
import com.fentevik.lggcb.views.WrapCommonDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运单收付明细
 */
public class WaybillInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the request context for both the oil-info query and the pay
     * request.
     */
    private Context context;

    //运单数据
    private WaybillResultBean.ListBean waybillBean;
    private TextView placeView; //路线数据
    private TextView taxWaybillNoView; //运单号
    private TextView licenseNumberView; //车牌号
    private TextView driverInfoView; //司机手机,姓名
    private TextView startCarTimeView; //开车时间
    private TextView goodsInfoView; //货物信息
    private TextView allFreightView; //总运费
    private TextView prepaymentsView; //垫付款(含油)
    private TextView backFeeView; //返程费
    private TextView freightDeductionView; //运费扣减
    private TextView freightSupplementView; //运费增加

    private TextView cancelButton;
    private TextView sureButton;

    private LinearLayout backFeeLayout;
    private LinearLayout prepaymentsLayout;
    private LinearLayout freightSupplementLayout;
    private LinearLayout freightDeductionLayout;

    private LinearLayout oilPrepayLayout;/*油预付*/
    private LinearLayout noOilPrepayLayout;/*非油预付*/
    private TextView oilPrepayView;

    private LinearLayout gasPrepayLayout; /*气预付*/
    private TextView gasPrepayView;

    /**
     * Held by each instance and saved with its state. Each successful load writes it before show
     * is called, so fillViews reads the result of this dialog's load.
     */
    private boolean showOilPrepay = true; //是否显示加油预付

    /**
     * 油预付未垫付：prepaymentsOilCardNotPaid
     */
    private String oilPrepayNotPaid;

    /**
     * 气预付未垫付：prepaymentsGasCardNotPaid
     */
    private String gasPrepayNotPaid;

    /**
     * Assigned only by the four-argument show; the tip dialog and the web pages opened from its
     * buttons use it as their context.
     */
    private FragmentActivity activity;

    /**
     * The bean is stored under "data", which is the key onCreate reads back, so the bean must be
     * Serializable for putSerializable to accept it.
     */
    public static WaybillInfoDialog newInstance(WaybillResultBean.ListBean listBean){
        WaybillInfoDialog dialog = new WaybillInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", listBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogPrintUtil.zhangshi("onAttach");
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.zhangshi("onCreate");
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.ActionSheetDialogStyle);
        // The waybill always comes from the arguments, so it survives recreation without being
        // refetched.
        waybillBean = (WaybillResultBean.ListBean) getArguments().getSerializable("data");
        // After recreation, the amounts and the oil flag from the earlier load are restored here,
        // so fillViews draws the same rows without another network call.
        if (savedInstanceState != null) {
            oilPrepayNotPaid = savedInstanceState.getString("oilPrepayNotPaid");
            gasPrepayNotPaid = savedInstanceState.getString("gasPrepayNotPaid");
            showOilPrepay = savedInstanceState.getBoolean("showOilPrepay", true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values mirror the keys that onCreate reads; a key renamed in one place only
        // would make restored dialogs fall back to null amounts and the default flag.
        outState.putString("oilPrepayNotPaid", oilPrepayNotPaid);
        outState.putString("gasPrepayNotPaid", gasPrepayNotPaid);
        outState.putBoolean("showOilPrepay", showOilPrepay);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogPrintUtil.zhangshi("onCreateView");
        // The layout is inflated without a parent, and bindViews must run before fillViews because
        // fillViews writes into the widgets it assigns.
        View view = inflater.inflate(R.layout.pop_pay_details_info, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 初始化控件
        bindViews(view);
        // 填充值
        fillViews();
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
        // The window exists by onResume, so its attributes are set here: full width, height
        // wrapping the content, pinned to the bottom of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM; //底部
        window.setAttributes(params);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss avoids the exception a normal dismiss throws once
        // the host has saved its state, for example when a network callback arrives late.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        LogPrintUtil.zhangshi("show");
        //通过反射设置DialogFragment的显示状态，再以commitAllowingStateLoss添加
        try {
            // The standard DialogFragment.show sets these two private fields before committing, so
            // they are set here by reflection; if a field is not found, the error is only printed
            // and the fragment is still added.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss lets the add succeed even after the FragmentManager has saved
        // state, which a plain commit would reject.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * This overload never sets the activity field, so the tip dialog and its links get whatever
     * value that field already holds.
     */
    public void show(FragmentManager manager, String tag, String taxWaybillId) {
        //先查询一下同一运单的加油提示信息
        loadOilPayedInfo(manager, tag, taxWaybillId);
    }

    public void show(FragmentActivity activity, FragmentManager manager, String tag, String taxWaybillId) {
        this.activity = activity;
        //先查询一下同一运单的加油提示信息
        loadOilPayedInfo(manager, tag, taxWaybillId);
    }

    //填充数据
    private void fillViews() {

        // The gas row is shown only when the load stored an amount, which it does only for values
        // above zero; e.g. "35" shows "35元".
        if (!Zutil.isEmpty(gasPrepayNotPaid)) {
            gasPrepayLayout.setVisibility(View.VISIBLE);
            gasPrepayView.setText(gasPrepayNotPaid + "元");
        }

        // Exactly one of the oil-prepay and no-oil-prepay sections is made visible, chosen by the
        // flag set during the load.
        if (showOilPrepay) {
            oilPrepayLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(oilPrepayNotPaid))
                oilPrepayView.setText(oilPrepayNotPaid + "元");

        }else {
            // Each fee row below is shown only when its string is non-empty and parses to more
            // than zero; e.g. a back fee of "0" hides its row, while "150" shows "150元".
            noOilPrepayLayout.setVisibility(View.VISIBLE);

            //垫付款
            if (!TextUtils.isEmpty(waybillBean.getPrepayments()) && Float.parseFloat(waybillBean.getPrepayments()) > 0) {
                prepaymentsLayout.setVisibility(View.VISIBLE);
                prepaymentsView.setText(waybillBean.getPrepayments() + "元");
            } else {
                prepaymentsLayout.setVisibility(View.GONE);
            }

            //返程费
            if (!TextUtils.isEmpty(waybillBean.getBackFee()) && Float.parseFloat(waybillBean.getBackFee()) > 0) {
                backFeeLayout.setVisibility(View.VISIBLE);
                backFeeView.setText(waybillBean.getBackFee() + "元");
            } else {
                backFeeLayout.setVisibility(View.GONE);
            }

            //运费增加
            if (!TextUtils.isEmpty(waybillBean.getFreightIncr()) && Float.parseFloat(waybillBean.getFreightIncr()) > 0) {
                freightSupplementLayout.setVisibility(View.VISIBLE);
                freightSupplementView.setText(waybillBean.getFreightIncr() + "元");
            } else {
                freightSupplementLayout.setVisibility(View.GONE);
            }

            //运费扣减
            if (!TextUtils.isEmpty(waybillBean.getLossFee()) && Float.parseFloat(waybillBean.getLossFee()) > 0) {
                freightDeductionLayout.setVisibility(View.VISIBLE);
                freightDeductionView.setText(waybillBean.getLossFee() + "元");
            } else {
                freightDeductionLayout.setVisibility(View.GONE);
            }

        }

        // The star is a placeholder for the route arrow icon; e.g. start "A" and end "B" give "A ★
        // B", and the star at index 2 to 3 is replaced by the image.
        String place = waybillBean.getStartPlace() + " " + "★" + " " + waybillBean.getEndPlace();
        SpannableStringBuilder builder = new SpannableStringBuilder(place);
        String regex = "★";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(place);
        Drawable drawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A span is added for each star found, so a star inside a place name would also turn into
        // an arrow; all spans share one drawable whose bounds are its minimum size.
        while (matcher.find()) {
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        placeView.setText(builder);
        //运单号
        taxWaybillNoView.setText(waybillBean.getTaxWaybillNo());
        //车牌号
        licenseNumberView.setText(waybillBean.getCartBadgeNo());
        //司机手机,姓名
        driverInfoView.setText(waybillBean.getMobileNo() + "," + waybillBean.getDriverName());
        //开车时间
        startCarTimeView.setText(waybillBean.getStartTime());
        //货物信息
        String goodsAmount = Zutil.isEmpty(waybillBean.getGoodsAmount()) ? "" : "," + waybillBean.getGoodsAmount();
        String unloadingTonnage = Zutil.isEmpty(waybillBean.getUnloadingTonnage()) ? "" : "," + waybillBean.getUnloadingTonnage();
        // Big-z accounts see the unloading tonnage, all others the goods amount; either is
        // appended after a comma only if non-empty, e.g. name "Coal" with amount "30" gives
        // "Coal,30", and an empty amount gives just "Coal".
        goodsInfoView.setText(waybillBean.getGoodsName() + (UserInfoUtil.isBigzAccount() ? unloadingTonnage : goodsAmount));
        //总运费
        allFreightView.setText(waybillBean.getUserFreight());
    }

    //初始化控件
    private void bindViews(View view) {
        placeView = (TextView) view.findViewById(R.id.place);
        freightDeductionLayout = (LinearLayout) view.findViewById(R.id.ll_freight_deduction);
        freightSupplementLayout = (LinearLayout) view.findViewById(R.id.ll_freight_supplement);

        taxWaybillNoView = (TextView) view.findViewById(R.id.taxWaybillNo);
        licenseNumberView = (TextView) view.findViewById(R.id.license_number);
        driverInfoView = (TextView) view.findViewById(R.id.driver_info);
        startCarTimeView = (TextView) view.findViewById(R.id.start_car_time);
        goodsInfoView = (TextView) view.findViewById(R.id.goods_info);
        allFreightView = (TextView) view.findViewById(R.id.allFreight);
        prepaymentsView = (TextView) view.findViewById(R.id.prepayments);
        backFeeView = (TextView) view.findViewById(R.id.backFee);

        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        sureButton = (TextView) view.findViewById(R.id.btn_sure);

        backFeeLayout = (LinearLayout) view.findViewById(R.id.ll_backFee);
        prepaymentsLayout = (LinearLayout) view.findViewById(R.id.ll_prepayments);
        freightDeductionView = (TextView) view.findViewById(R.id.freight_deduction);
        freightSupplementView = (TextView) view.findViewById(R.id.freight_supplement);

        oilPrepayLayout = (LinearLayout) view.findViewById(R.id.ll_oil_prepay);
        noOilPrepayLayout = (LinearLayout) view.findViewById(R.id.ll_no_oil_prepay);
        oilPrepayView = (TextView) view.findViewById(R.id.tv_oil_prepay);

        gasPrepayLayout = (LinearLayout) view.findViewById(R.id.ll_gas_prepay);
        gasPrepayView = (TextView) view.findViewById(R.id.tv_gas_prepay);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel only closes the dialog and confirm sends the pay request; the click is tracked in
        // either case, after the action.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                confirmPay();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 去支付
     */
    private void confirmPay() {
        // The request is sent with the waybill's tax id, and the three callbacks decide whether
        // the dialog closes.
        NoHttpUtil.sendRequest(new RequestPaySureRequest(context, waybillBean.getTaxWaybillId(), new SimpleApiListener() {
            @Override
            public void onError(Exception e) {

                // On a network error only a toast appears and the dialog stays open, so the user
                // can press confirm again.
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                // A server-side failure closes the dialog and shows the message returned by the
                // server.
                WaybillInfoDialog.this.dismiss();
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                WaybillInfoDialog.this.dismiss();
                // On success the payment page opens only when the waybill carries an apply-pay
                // URL, and the tracking event is sent only in that case.
                if (waybillBean != null && !Zutil.isEmpty(waybillBean.getApplyPayUrl())) {
                    IntentUtil.goWebViewActivity(context, waybillBean.getApplyPayUrl());
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_sureApplyPay_click));
                }
            }
        }));
    }

    /**
     * 查询同一运单下加油提示信息
     *
     * @param manager
     * @param tag
     * @param taxWaybillId
     */
    private void loadOilPayedInfo(final FragmentManager manager, final String tag, String taxWaybillId) {
        // Errors and failures only toast, so in those cases neither the tip dialog nor this
        // fragment is shown.
        NoHttpUtil.sendRequest(new GetOilPayedRequest(context, taxWaybillId, new SimpleApiListener() {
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
                // The stored amounts are written before anything is shown, so fillViews, which
                // runs later when the view is created, sees them.
                final OilPayedResultBean resultBean = (OilPayedResultBean) result.getResult();

                //气预付未垫付金额
                if (!Zutil.isEmpty(resultBean.getPrepaymentsGasCardNotPaid())) {
                    try {
                        // The gas amount is stored only when it parses to more than zero; a zero,
                        // negative or unparsable value leaves the earlier value in the field
                        // unchanged.
                        if (Float.parseFloat(resultBean.getPrepaymentsGasCardNotPaid()) > 0) {
                            gasPrepayNotPaid = resultBean.getPrepaymentsGasCardNotPaid();
                        }
                    } catch (Exception e) {

                    }
                }

                //油预付未垫付金额
                try {
                    // A positive amount sets the flag and stores the string, e.g. "12.5" shows the
                    // oil row with "12.5元". Zero or a negative value clears the flag, and so does
                    // any parse exception, including a null amount. In those cases the fee rows
                    // are shown instead.
                    if (Float.parseFloat(resultBean.getPrepaymentsOilCardNotPaid()) > 0) {
                        showOilPrepay = true;
                        oilPrepayNotPaid = resultBean.getPrepaymentsOilCardNotPaid();
                    }else {
                        showOilPrepay = false;
                    }
                } catch (Exception e) {
                    showOilPrepay = false;
                }

                //有提示信息时先弹出提示框，否则直接显示明细
                if (!Zutil.isEmpty(resultBean.getDzTips())) {
                    // When tips are present, only this tip dialog is shown; none of its callbacks
                    // adds the details fragment.
                    WrapCommonDialog commonDialog = new WrapCommonDialog(activity, new WrapCommonDialog.SimpleDialogListener() {
                        @Override
                        public void onCancelLeftBtnClick(boolean isChecked) {
                            // The left button maps to the first entry in the button list and opens
                            // its URL only when that URL is non-empty; an empty or null list does
                            // nothing.
                            List<OilPayedResultBean.Btn> buttonList = resultBean.getButtonList();
                            if (buttonList == null || buttonList.isEmpty()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(buttonList.get(0).getUrl()))
                                IntentUtil.goWebViewActivity(activity, buttonList.get(0).getUrl());
                        }

                        @Override
                        public void onConfirmBtnClick(boolean isChecked) {
                            List<OilPayedResultBean.Btn> buttonList = resultBean.getButtonList();
                            if (buttonList == null || buttonList.isEmpty()) {
                                return;
                            }
                            // With two or more buttons the confirm button maps to the second
                            // entry; with exactly one it maps to the first, which matches the
                            // labels set below.
                            int position = 1;
                            if (buttonList.size() == 1) {
                                position = 0;
                            }
                            if (!TextUtils.isEmpty(buttonList.get(position).getUrl()))
                                IntentUtil.goWebViewActivity(activity, buttonList.get(position).getUrl());
                        }
                    });

                    commonDialog.setTitle("提示").setIsCancelBtnShow(true)
                            .setCloseImgShow(View.GONE);
                    if (!TextUtils.isEmpty(resultBean.getDzTips())) {
                        commonDialog.setTip(resultBean.getDzTips());
                    }

                    List<OilPayedResultBean.Btn> buttonList = resultBean.getButtonList();
                    // With one button, cancel is hidden and the confirm button takes its name;
                    // with two or more, the first two entries label cancel and confirm, and any
                    // others are ignored. With no buttons, the dialog's own defaults remain.
                    if (buttonList != null && buttonList.size() > 0) {
                        if (buttonList.size() == 1) {
                            commonDialog.setIsCancelBtnShow(false).
                                    setConfirmBtn(buttonList.get(0).getName());
                        } else {
                            commonDialog.setCancleBtn(buttonList.get(0).getName());
                            commonDialog.setConfirmBtn(buttonList.get(1).getName());
                        }
                    }
                    commonDialog.show();
                } else {
                    // Without tips, the details dialog is added directly through the reflective
                    // show above.
                    WaybillInfoDialog.this.show(manager, tag);
                }
            }
        }));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The hidden-state change is forwarded to analytics after the framework has handled it.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Analytics is given the created view together with the saved state.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint is reported to analytics after the superclass has stored it.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
