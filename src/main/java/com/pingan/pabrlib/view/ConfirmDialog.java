/*
 * Single-button confirm dialog on the platform AlertDialog. onCreate blocks cancel and outside
 * taps, inflates its layout and calls initView, which sets the title, the aging text sizes and the
 * accessibility label. A tap on the button is forwarded to the listener as BUTTON_POSITIVE. The
 * dialog doesn't dismiss itself; the listener decides.
 */
package com.pingan.pabrlib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.ViewSizeHelper;
import com.pingan.pabrlib.util.DensityUtils;

/**
 * 确认框
 */
public class ConfirmDialog extends android.app.AlertDialog {
    private TextView tvConfirm;
    private TextView titleView;
    public DialogInterface.OnClickListener listener;
    private String title;
    private Context context;

    private ViewSizeHelper helper;

    public ConfirmDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public ConfirmDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.safa_dialog_confirm, null);
        initView(contentView);
        setContentView(contentView);
    }

    private void initView(View view) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtils.dip2px(getContext(), 290);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        tvConfirm = (TextView) view.findViewById(R.id.bt);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is a no-op.
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        // An empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
        }
        if (FaceInitiator.getInstance().getFaceParam().isSuitableAging()) {
            helper = new ViewSizeHelper(context);
            helper.setTextForAging(titleView);
            helper.setTextForAging(tvConfirm);
        }
        // The button's label comes from the layout, so its description is that text plus a space
        // and a fixed suffix.
        tvConfirm.setContentDescription(tvConfirm.getText()+" 按钮");
    }
}
