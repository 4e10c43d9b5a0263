/*
 * Shows one waybill's freight details in a dialog anchored at the bottom of the screen, and lets
 * the user apply for payment. newInstance stores the waybill in the arguments, onAttach keeps the
 * context, onCreate reads the waybill back, and onCreateView finds the views and fills them from
 * it, so the bean is in place before any binding. The confirm button sends a pay request through
 * NoHttpUtil, whose callback closes the dialog and, on success, opens the waybill's apply-pay URL
 * in a web view. Showing and dismissing both use paths that tolerate state loss, so the dialog can
 * open or close after the host has saved its state.
 */
package com.fentevik.lggcb.bigz.wx.dialog;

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
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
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

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc : 弹出对话框 运费明细
 */

public class BigzWxWaybillInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used by the pay request and to open the web view, so both need the
     * fragment to be attached.
     */
    private Context                context;
    private TextView               placeView, taxWaybillNoView, licenseNumberView, paidanTimeView;
    private TextView               goodsInfoView, allFreightView, supplierView;
    private LinearLayout           freightSupplementLayout, freightDeductionLayout;
    private TextView               freightSupplementView, freightDeductionView;
    /**
     * Read from the arguments in onCreate; bindData and requestPaySure both dereference it.
     */
    private WaybillResultBean.ListBean waybillBean;

    /**
     * Posts the pay request for this waybill's tax waybill id, and each outcome shows a centered
     * toast. Only a network error leaves the dialog open; a server failure or a success closes it
     * first.
     */
    private void requestPaySure() {
        NoHttpUtil.sendRequest(new RequestPaySureRequest(context, waybillBean.getTaxWaybillId(), new SimpleApiListener() {


            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                dismiss();
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                dismiss();

                // The URL comes from the bean passed in at creation, not from the response. A
                // success with an empty apply-pay URL therefore only shows the toast.
                if (!Zutil.isEmpty(waybillBean.getApplyPayUrl())) {
                    IntentUtil.goWebViewActivity(context, waybillBean.getApplyPayUrl());
                } else {
                    Util.toastCenter("url null");
                }

            }
        }));
    }


    /**
     * The bean goes in under the key "data", the same key onCreate reads. putSerializable needs
     * the bean to be Serializable, and keeping it in the arguments lets a recreated fragment get
     * it back.
     */
    public static BigzWxWaybillInfoDialog newInstance(WaybillResultBean.ListBean bean) {
        BigzWxWaybillInfoDialog popSkuSize = new BigzWxWaybillInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        popSkuSize.setArguments(bundle);
        return popSkuSize;
    }

    @Override
    public void dismiss() {
        // Routes every dismiss, including those from the pay callbacks, through
        // dismissAllowingStateLoss, so closing after onSaveInstanceState does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogPrintUtil.zhangshi("onAttach");
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog. Confirm fires the pay request and records a custom
        // analytics event; the event is sent without waiting for the request's outcome.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_sure) {
            //申请支付
            requestPaySure();
            MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.qy_confirmPay_click));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.zhangshi("onCreate");

        // The style must be set here, before the dialog is created, for STYLE_NO_TITLE and the
        // sheet theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        waybillBean = (WaybillResultBean.ListBean) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogPrintUtil.zhangshi("onCreateView");
        // Inflated without a parent view; onResume sizes the dialog window instead.
        View view = inflater.inflate(R.layout.pop_pay_details_info_bigz_wx_qy, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // bindViews must run before bindData, which writes into the view fields that bindViews
        // fills.
        bindViews(view);
        bindData();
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
    public void onResume() {
        super.onResume();
        LogPrintUtil.zhangshi("onResume");
        // Sizing the window here, once the dialog exists, makes it span the screen width, take its
        // content's height and sit at the bottom. The sizing is applied again on each resume.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public void show(FragmentManager manager, String titleClass, String sensorsPageNAme) {
        show(manager, titleClass);
    }



    private void bindViews(View view) {
        placeView = (TextView) view.findViewById(R.id.place);
        taxWaybillNoView = (TextView) view.findViewById(R.id.taxWaybillNo);
        licenseNumberView = (TextView) view.findViewById(R.id.license_number);
        paidanTimeView = (TextView) view.findViewById(R.id.tv_paidan_time);

        goodsInfoView = (TextView) view.findViewById(R.id.goods_info);
        allFreightView = (TextView) view.findViewById(R.id.allFreight);
        supplierView = (TextView) view.findViewById(R.id.tv_waixie_gongyingshang);

        freightSupplementLayout = (LinearLayout) view.findViewById(R.id.ll_freight_supplement);
        freightSupplementView = (TextView) view.findViewById(R.id.freight_supplement);
        freightDeductionView = (TextView) view.findViewById(R.id.freight_deduction);
        freightDeductionLayout = (LinearLayout) view.findViewById(R.id.ll_freight_deduction);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    private void bindData() {
        // The supplement and deduction rows show only when the value parses to a number above
        // zero. "12.5" shows "12.5元", while an empty value or "0" hides the row.
        if (!TextUtils.isEmpty(waybillBean.getFreightIncr()) && Float.parseFloat(waybillBean.getFreightIncr()) > 0) {
            freightSupplementLayout.setVisibility(View.VISIBLE);
            freightSupplementView.setText( waybillBean.getFreightIncr()+ "元");
        } else {
            freightSupplementLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(waybillBean.getLossFee()) && Float.parseFloat(waybillBean.getLossFee()) > 0) {
            freightDeductionLayout.setVisibility(View.VISIBLE);
            freightDeductionView.setText(waybillBean.getLossFee() + "元");
        } else {
            freightDeductionLayout.setVisibility(View.GONE);
        }
        // The star between the two places is a placeholder that the loop covers with the
        // route-arrow image. With "Beijing ★ Tianjin" the match spans chars 8 to 9. A star inside
        // a place name would also be covered.
        String placeStr = waybillBean.getStartPlace() + " ★ " + waybillBean.getEndPlace();
        SpannableStringBuilder builder = new SpannableStringBuilder(placeStr);
        String regex = "★";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(placeStr);
        Drawable drawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
        // An image span draws the drawable at its bounds, so the bounds are set to the drawable's
        // minimum size before use.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        while (matcher.find()) {
            builder.setSpan(new CenterAlignImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        placeView.setText(builder);
        taxWaybillNoView.setText(waybillBean.getTaxWaybillNo());
        licenseNumberView.setText(waybillBean.getCartBadgeNo() + "," + waybillBean.getDriverName());
        paidanTimeView.setText(waybillBean.getCreatedTime());
        // The weight is appended with a comma only when present. "Coal" and "30" give "Coal,30",
        // and "Coal" alone stays "Coal".
        String weightStr = Zutil.isEmpty(waybillBean.getGoodsAmount()) ? "" : "," + waybillBean.getGoodsAmount();
        goodsInfoView.setText(waybillBean.getGoodsName() + weightStr);
        allFreightView.setText(waybillBean.getUserFreight());
        supplierView.setText(waybillBean.getCarrierOrgName());

    }

    /**
     * Does what DialogFragment.show does, but commits with commitAllowingStateLoss. The two
     * private flags that the base show would set are written by reflection, marking the dialog as
     * not dismissed and as shown by itself. If a field cannot be found or set, only a stack trace
     * is printed and the fragment is still added.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        LogPrintUtil.zhangshi("show");
        try {
            Field mDismiss = DialogFragment.class.getDeclaredField("mDismissed");
            mDismiss.setAccessible(true);
            mDismiss.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShown = DialogFragment.class.getDeclaredField("mShownByMe");
            mShown.setAccessible(true);
            mShown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
