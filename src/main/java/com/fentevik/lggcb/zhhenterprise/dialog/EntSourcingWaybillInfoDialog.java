/*
 * A bottom-sheet DialogFragment that shows one outsourcing waybill's payment details and lets the
 * user confirm payment. newInstance stores the SourcingListBean under "data" in the arguments,
 * onCreate reads it back, and onCreateView binds its fields into the layout. Confirming sends
 * RequestPaySureRequest for the waybill's tax waybill id and, on success, opens the bean's
 * apply-pay URL in a web view. Showing and dismissing both use transactions that tolerate state
 * loss, so the sheet can open or close after the host has saved its state.
 */
package com.fentevik.lggcb.zhhenterprise.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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

/**
 * Must be created through newInstance, because onCreate reads the arguments bundle without a null
 * check.
 */
public class EntSourcingWaybillInfoDialog extends DialogFragment  implements View.OnClickListener {

    private TextView placeView;
    private TextView taxWaybillNoView;
    private TextView licenseNumberView;
    private TextView paidTimeView;
    private TextView goodsInfoView;
    private TextView allFreightView;
    private TextView outsourcerView;
    private LinearLayout freightSupplementLayout;
    private TextView freightSupplementView;
    private LinearLayout freightDeductionLayout;
    private TextView freightDeductionView;
    /**
     * Set in onAttach; submitPayApply uses it for the request and for opening the web view.
     */
    private Context context;

    /**
     * Read once in onCreate; the detail binding and the pay request both read from it.
     */
    private SourcingListBean waybill;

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
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // A fragment created without newInstance has no arguments, so getArguments() returns null
        // here.
        waybill = (SourcingListBean) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogPrintUtil.zhangshi("onCreateView");
        // Inflated without a parent, so the layout root's own size params are not applied;
        // onResume sets the window size instead.
        View root = inflater.inflate(R.layout.pop_pay_details_info_sourcing_ent, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindViews(root);
        bindDetails();
        return root;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        LogPrintUtil.zhangshi("onResume");
        // Runs on every resume. The window spans the full width, wraps its content height and sits
        // at the bottom of the screen.
        Window win = getDialog().getWindow();
        // 修改属性在这
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置高度
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogPrintUtil.zhangshi("onDestroy");
    }

    @Override
    public void dismiss() {
        // Every dismiss, including those from the pay callbacks, goes through
        // dismissAllowingStateLoss, so closing after the host saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogPrintUtil.zhangshi("onDismiss");
    }

    /**
     * Does by hand what DialogFragment.show does: it resets the private mDismissed and mShownByMe
     * flags through reflection, then adds the fragment with commitAllowingStateLoss. A plain
     * commit would throw IllegalStateException after onSaveInstanceState. If a field is missing or
     * inaccessible, the stack trace is printed and the transaction still runs.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        LogPrintUtil.zhangshi("show");
        Field dismissed = null;
        try {
            dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this,false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Field shown = null;
        try {
            shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The prompt argument is ignored; this only forwards to show(manager, tag).
     */
    public void show(FragmentManager manager, String tag, String prompt) {
        show(manager, tag);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // 取消
                dismiss();
                break;
            case R.id.btn_sure:
                // 确认支付
                submitPayApply();
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.qy_confirmPay_click));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View root) {
        placeView = root.findViewById(R.id.place);
        taxWaybillNoView = root.findViewById(R.id.taxWaybillNo);
        licenseNumberView = root.findViewById(R.id.license_number);
        paidTimeView = root.findViewById(R.id.tv_paidan_time);
        goodsInfoView = root.findViewById(R.id.goods_info);
        allFreightView = root.findViewById(R.id.allFreight);
        outsourcerView = root.findViewById(R.id.tv_waixie_gongyingshang);
        freightSupplementLayout = root.findViewById(R.id.ll_freight_supplement);
        freightSupplementView = root.findViewById(R.id.freight_supplement);
        freightDeductionView = root.findViewById(R.id.freight_deduction);
        freightDeductionLayout = root.findViewById(R.id.ll_freight_deduction);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    /**
     * Supplement and deduction rows show only when the value parses to a number above zero:
     * freightIncr "12.5" shows "12.5元", while "0" or an empty string hides the row. A non-numeric
     * value makes Float.parseFloat throw NumberFormatException.
     */
    private void bindDetails() {
        //  补
        if (!TextUtils.isEmpty(waybill.getFreightIncr()) && Float.parseFloat(waybill.getFreightIncr()) > 0) {
            freightSupplementLayout.setVisibility(View.VISIBLE);
            freightSupplementView.setText(waybill.getFreightIncr() + "元");
        } else {
            freightSupplementLayout.setVisibility(View.GONE);
        }
        //  扣
        if (!TextUtils.isEmpty(waybill.getLossFee()) && Float.parseFloat(waybill.getLossFee()) > 0) {
            freightDeductionLayout.setVisibility(View.VISIBLE);
            freightDeductionView.setText(waybill.getLossFee() + "元");
        } else {
            freightDeductionLayout.setVisibility(View.GONE);
        }
        // 起始地址
        String address = waybill.getStartPlace() + " ★ " + waybill.getEndPlace();
        SpannableStringBuilder builder = new SpannableStringBuilder(address);
        String regex = "★";
        Matcher matcher = Pattern.compile(regex).matcher(address);
        Drawable drawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
        // The bounds are set explicitly because an ImageSpan draws the drawable within its bounds,
        // which start empty.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        while (matcher.find()) {
            ImageSpan span = new CenterAlignImageSpan(drawable);
            builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        placeView.setText(builder);
        // 运单号
        taxWaybillNoView.setText(waybill.getTaxWaybillNo());
        // 车辆/承运人信息
        String license = waybill.getCartBadgeNo() + "," + waybill.getDriverName();
        licenseNumberView.setText(license);
        // 派单时间
        paidTimeView.setText(waybill.getCreatedTime());
        // 品种,量
        String goodsAmount = Zutil.isEmpty(waybill.getGoodsAmount()) ? "" : ("," + waybill.getGoodsAmount());
        goodsInfoView.setText(waybill.getGoodsName() + goodsAmount);
        // 总运费
        allFreightView.setText(waybill.getUserFreight());
        // 外协供应商名称
        outsourcerView.setText(waybill.getCarrierOrgName());
    }

    /**
     * A transport error keeps the sheet open with a network toast, so the user can retry. A server
     * failure closes the sheet and shows the server's message. Success closes it and opens
     * applyPayUrl in a web view, or shows a toast when that URL is empty.
     */
    private void submitPayApply() {
        NoHttpUtil.sendRequest(new RequestPaySureRequest(context, waybill.getTaxWaybillId(),
                new SimpleApiListener() {
                    @Override
                    public void onError(Exception e) {
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }

                    @Override
                    public void onFailed(HttpResult httpResult) {
                        EntSourcingWaybillInfoDialog.this.dismiss();
                        Util.toastCenter(httpResult.getReInfo());
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        EntSourcingWaybillInfoDialog.this.dismiss();
                        if (!Zutil.isEmpty(waybill.getApplyPayUrl())){
                            IntentUtil.goWebViewActivity(context, waybill.getApplyPayUrl());
                        } else {
                            Util.toastCenter("url null");
                        }
                    }
                }));
    }

    /**
     * This is the only place that fills the "data" argument onCreate needs; the bean travels as a
     * Serializable inside the arguments bundle.
     */
    public static EntSourcingWaybillInfoDialog newInstance(SourcingListBean data) {
        EntSourcingWaybillInfoDialog fragment = new EntSourcingWaybillInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
