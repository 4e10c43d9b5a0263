/*
 * Modal privacy-consent dialog. The constructor runs initView, which inflates the layout, fills
 * the title and body from an optional PrivacyBean, and turns the fixed link text into two
 * clickable, coloured links that open the user agreement and privacy policy pages. onCreate
 * attaches that prebuilt view and sets the window width to a fraction of the screen width.
 * Accepting saves the agreement, reports it to the server when a bean was given, starts the web
 * check, dismisses the dialog and then notifies the listener. Declining closes every activity, and
 * back presses and outside touches are ignored, so one of the two buttons must be chosen.
 */
package com.fentevik.lggcb.agreement.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.agreement.request.PrivacyAgreeRequest;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.bean.PrivacyBean;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.util.zutil.Zutil;

public class AgreementDialog extends Dialog {

    /**
     * Fraction of the screen width used for the dialog, e.g. a 1080 px wide screen gives 1080 *
     * 0.75 = 810 px.
     */
    private static final float WIDTH_RATIO = 0.75f;

    private int dialogWidth;
    private int dialogHeight;

    /**
     * onCreate casts this to Activity, so the dialog must be built with an Activity context.
     */
    private Context context;
    private TextView lookView;
    private TextView titleView;
    private TextView contentText;
    // 同意协议后的回调
    private IListener listener;

    /**
     * When null, the layout's default title and body text stay, and accepting sends no server
     * request.
     */
    private PrivacyBean privacyBean;//隐私协议标题与内容

    /**
     * Called only on the accept path, after dismiss(); declining never calls it.
     */
    public interface IListener {
        void onDismiss();
    }

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        initView();
    }

    /**
     * The bean is assigned before initView so that initView can read it.
     */
    public AgreementDialog(@NonNull Context context, PrivacyBean bean) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.privacyBean = bean;
        initView();
    }

    /**
     * Built in the constructor by initView and attached only later, in onCreate.
     */
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // 在这里修改宽度
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is written back to the window; the height stays as the layout sets
            // it.
            dialogWidth = (int) (Util.getWidthPixels((Activity) context) * WIDTH_RATIO);
            dialogHeight = (Util.getHeightPixels((Activity) context)-Util.getBottomStatusHeight(context))/5*3;
            layoutParams.width = dialogWidth;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 添加监听
     */
    public AgreementDialog setListener(IListener listener) {
        this.listener = listener;
        return this;
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        lookView = contentView.findViewById(R.id.tv_look);
        titleView = contentView.findViewById(com.fentevik.baseapp.R.id.tv_title);
        contentText = contentView.findViewById(R.id.tv_content);

        if(privacyBean != null){
            // An empty title or body leaves the layout's own text in place.
            if(!Zutil.isEmpty(privacyBean.getTitle()))
                titleView.setText(privacyBean.getTitle());

            if(!Zutil.isEmpty(privacyBean.getContent()))
                contentText.setText(privacyBean.getContent());
        }

        // 创建一个 SpannableStringBuilder 对象，连接多个字符串
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // 追加一个普通字符串
        ssb.append("《用户服务协议》和《隐私政策》");

        // 创建可点击的 ClickableSpan
        ClickableSpan spanAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                Util.goLocalWebView(context, H5UrlHelper.getUserAgreementUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan spanPrivateAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                Util.goLocalWebView(context, H5UrlHelper.getPrivateAgreementUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

        };
        // Span ranges are character offsets into the 15-character text: 0..8 covers 《用户服务协议》
        // (indices 0-7) and 9..15 covers 《隐私政策》 (indices 9-14). These offsets must change whenever
        // the text does.
        ssb.setSpan(spanAgreement, 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(spanPrivateAgreement, 9, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Two separate colour spans are needed, because setting the same span object again only
        // moves it to the new range.
        ForegroundColorSpan spanColor1 = new ForegroundColorSpan(AppUtil.getCompatColor(R.color.theme_color_txt));
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(AppUtil.getCompatColor(R.color.theme_color_txt));
        ssb.setSpan(spanColor1, 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(spanColor2, 9, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        lookView.setMovementMethod(LinkMovementMethod.getInstance());
        lookView.setText(ssb);
        // Accept path: the consent is saved locally first, then reported, then initWebCheck runs,
        // and only after dismiss() is the listener told.
        contentView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            MineMenuConsts.saveAgreement();

            // Sent with a null listener, so this dialog ignores the server's response.
            if(privacyBean != null)
                NoHttpUtil.sendRequest(new PrivacyAgreeRequest(context, null));

            App.getInstance().initWebCheck();
            dismiss();
            if (null != listener) {
                listener.onDismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Declining does not dismiss the dialog itself; it closes all activities through
            // AppManager.
            AppManager.getAppManager().finishAllActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Blocks dismissal by the back key and by outside touches, leaving only the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Dismissal and showing are both reported to the tracking SDK right after the framework call.
     */
    @SensorsDataInstrumented
    @Override
    public void dismiss() {
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @SensorsDataInstrumented
    @Override
    public void show() {
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
