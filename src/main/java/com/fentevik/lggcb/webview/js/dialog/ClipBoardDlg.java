/*
 * Shows a full-screen dialog that cannot be cancelled, built from clipboard recognition data. The
 * clip text is shown as a tip, and confirming opens the bean's link in the in-app web view. The
 * constructor inflates the layout and wires the close, root and confirm views; onCreate then
 * attaches that view and sizes the window to the app's screen size. show and dismiss act only
 * while the hosting Activity is alive, and show saves the clip text to preferences and clears the
 * clipboard before appearing. Each show, dismiss and click is reported to the Sensors tracking
 * helper.
 */
package com.fentevik.lggcb.webview.js.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.fentevik.lggcb.request.ClipOcrBean;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.ClipBoardUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

public class ClipBoardDlg extends Dialog implements View.OnClickListener {
    private ClipOcrBean bean;

    private Context mContext;

    private TextView tip;
    private View rootView;
    private float wCH = 1.5F;
    private static final float IMG_WIDTH_PER = 0.85F;

    public ClipBoardDlg(@NonNull Context context, ClipOcrBean bean) {
        super(context, R.style.Theme_dialog);
        this.mContext = context;
        this.bean = bean;
        rootView = LayoutInflater.from(context).inflate(R.layout.clip_board_dlg_layout, null);
        tip = rootView.findViewById(R.id.tip);
        rootView.findViewById(R.id.closeImg).setOnClickListener(this);
        rootView.findViewById(com.umeng.R.id.root).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_view).setOnClickListener(this);
        // The back key and outside taps cannot close the dialog. Within the dialog, only the close
        // image or the confirm button dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Fills the tip in the constructor, so the text is in place before onCreate attaches
        // rootView.
        dealData();
    }

    private void dealData() {
        // Keeps the layout's own tip text when the clip text is empty.
        if (tip != null && !Zutil.isEmpty(bean.getClipText())) {
            tip.setText(bean.getClipText());
        }
    }

    // 仅当上下文是仍在运行的 Activity 时才允许显示/关闭
    private boolean isRunning() {
        return mContext instanceof Activity && !((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing();
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // When the Activity is gone, the window is left alone but the dismiss is still tracked.
        if (!isRunning()) {
            SensorsDataAutoTrackHelper.trackDialogDismiss(this);
            return;
        }
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_view:
                // Dismisses after either branch, so an empty link shows a toast and still closes
                // the dialog.
                if (!Zutil.isEmpty(bean.getLinkAddress())) {
                    IntentUtil.goWebViewActivity(mContext, bean.getLinkAddress());
                } else {
                    Util.toastCenter("链接为空！");
                }
                dismiss();
                break;
            case R.id.closeImg:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to App.screenWidth by App.screenHeight so the dialog covers the
            // screen. This runs after setContentView in onCreate.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = App.screenWidth;
            attributes.height = App.screenHeight;
            window.setAttributes(attributes);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        if (!isRunning()) {
            SensorsDataAutoTrackHelper.trackDialogShow(this);
            return;
        }
        // Saves the shown clip text under "cp_clip_board" and clears the clipboard. Both steps run
        // only when the dialog actually shows.
        AppPreference.put("cp_clip_board", bean.getClipText());
        ClipBoardUtil.clear();
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
