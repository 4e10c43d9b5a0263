/*
 * Shows a dialog with an OCR-read name, a driver name and a tip text, and hands the user's choice
 * to an OcrDiffListener. Each of the three buttons dismisses the dialog; the OCR and modify
 * buttons then call onDifOcr or onDifModify, while the close icon only dismisses. show and dismiss
 * also report to the analytics helper.
 */
package com.fentevik.lggcb.frgminewaybill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

public class OcrDiffDialog extends Dialog implements View.OnClickListener {

    protected Context context;
    private View contentView;

    private TextView tipText;
    private TextView ocrNameText;
    private TextView nameText;
    private OcrDiffListener listener;

    public OcrDiffDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        inflateViews(context);
    }

    public OcrDiffDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflateViews(context);
    }

    protected OcrDiffDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateViews(context);
    }

    /**
     * The views are inflated and bound in every constructor, not in onCreate, so the setters work
     * before show().
     */
    private void inflateViews(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ocr_diff_dialog, null);
        bindViews(contentView);
    }

    /**
     * The parameter named context is the inflated root view; the ids must exist in
     * ocr_diff_dialog, or findViewById returns null and setOnClickListener throws.
     */
    private void bindViews(View context) {
        tipText = context.findViewById(R.id.tip);
        ocrNameText = context.findViewById(R.id.ocr_name);
        nameText = context.findViewById(R.id.name);
        context.findViewById(R.id.btn_ocr).setOnClickListener(this);
        context.findViewById(R.id.btn_modify).setOnClickListener(this);
        context.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // dismiss runs before the listener call, so the listener sees the dialog already closed;
        // with no listener set, both buttons only close it. The click is reported to analytics
        // after the switch, whichever view fired.
        switch (v.getId()) {
            case R.id.btn_ocr:
                dismiss();
                if (null != listener) {
                    listener.onDifOcr();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_modify:
                dismiss();
                if (null != listener) {
                    listener.onDifModify();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view inflated in the constructor. Every constructor sets contentView.
        setContentView(contentView);
    }

    /**
     * Each setter checks its view for null, though every constructor binds them, and returns this
     * so calls chain before show().
     */
    public OcrDiffDialog setDriverName(String name) {
        if (null != nameText) {
            nameText.setText(name);
        }
        return this;
    }

    public OcrDiffDialog setListener(OcrDiffListener listener) {
        this.listener = listener;
        return this;
    }

    public OcrDiffDialog setOcrName(String name) {
        if (null != ocrNameText) {
            ocrNameText.setText(name);
        }
        return this;
    }

    /**
     * An overload taking String, not an override of Dialog.setTitle(CharSequence); a String
     * argument selects it, so it writes the tip text in the layout and leaves the window title
     * unchanged.
     */
    public OcrDiffDialog setTitle(String title) {
        if (null != tipText) {
            tipText.setText(title);
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    public interface OcrDiffListener {
        void onDifOcr();

        void onDifModify();
    }
}
