/*
 * A progress dialog with a spinner and a message, both taken from a layout inflated in the
 * constructor and set as content in onCreate. show and dismiss skip the window operation when the
 * context is an Activity that is finishing or destroyed. They swallow any exception that operation
 * throws, and in every case they report the event to analytics.
 */
package com.fentevik.lggcb.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

public class CommonProgressDlg extends Dialog {
    private Context context;
    private View contentView;

    private TextView messageText;
    private ProgressBar progressBar;

    public  CommonProgressDlg(Context context,String msg) {
        super(context, R.style.Theme_dialog);
        this.context=context;
        contentView = View.inflate(context, R.layout.my_progressdialog, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.my_progress_dialog_pb);
        messageText = (TextView) contentView.findViewById(R.id.context_tv);
        // Views are bound in the constructor so that setTip works before the dialog is created.
        messageText.setText(msg);
    }
    @SensorsDataInstrumented
    @Override
    public void dismiss() {
        // With a finishing or destroyed Activity, only the analytics event is sent. Any other
        // context, such as an application context, goes on to dismiss.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            SensorsDataAutoTrackHelper.trackDialogDismiss(this);
            return;
        }
        try {
            super.dismiss();
        } catch (Exception ignore) {

        }
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public void setBgTransparent(boolean isTransparent) {
    }

    public void setTip(String content) {
        messageText.setText(content);
    }
    @SensorsDataInstrumented
    @Override
    public void show() {
        // The same guard as dismiss. Because exceptions from super.show are dropped, a failed show
        // is still reported as shown.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            SensorsDataAutoTrackHelper.trackDialogShow(this);
            return;
        }
        try {
            super.show();
        } catch (Exception ignore) {

        }
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

}
