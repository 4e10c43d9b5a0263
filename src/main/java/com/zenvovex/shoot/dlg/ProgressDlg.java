/*
 * Progress dialog that inflates and binds its layout in the constructor, so setTip works before
 * the first show. The message line is hidden when the constructor message is empty. show and
 * dismiss skip the window call when the context is a finishing Activity, but both still report the
 * event to analytics.
 */
package com.zenvovex.shoot.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.shoot.R;

public class ProgressDlg extends Dialog {

    private View contentView;
    private Context context;
    private ProgressBar progressBarPb;
    private TextView tipTv;

    public ProgressDlg(Context mContext, String msg) {
        super(mContext, R.style.Theme_dialog);
        this.context = mContext;
        contentView = View.inflate(context, R.layout.shoot_progressdialog, null);
        progressBarPb = (ProgressBar) contentView.findViewById(R.id.my_progress_dialog_pb);
        tipTv = (TextView) contentView.findViewById(R.id.context_tv);
        if (TextUtils.isEmpty(msg)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
        }
        // The text is set even when the line is hidden. setTip never changes visibility, so a
        // dialog built with an empty message keeps its tip hidden.
        tipTv.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view inflated in the constructor is attached here, which happens on the first show.
        setContentView(contentView);
    }

    public void setTip(String tip) {
        tipTv.setText(tip);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            SensorsDataAutoTrackHelper.trackDialogShow(this);
            return;
        }
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // Like show, this skips the window call for a finishing Activity but still tracks the
        // dismissal.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            SensorsDataAutoTrackHelper.trackDialogDismiss(this);
            return;
        }
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }
}
