/*
 * A full-width dialog anchored to the top of the screen that shows a task's title and message from
 * a TaskNotiBean. Only its two buttons close it. Ignore records a tracking point and closes the
 * dialog. Detail closes it, then either records a point and opens the bean's URL in a web view or
 * shows a toast when the URL is empty. setBean has to be called before show, because show fills
 * the texts from the bean.
 */
package com.fentevik.lggcb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.main.request.BuriedPointRequest;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.request.TaskNotiBean;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;

/**
 * described ：任务通知dialog
 */
public class TaskNotiDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView, msgView, detailView;
    private ImageView ignoreView;
    private TaskNotiBean bean;

    public TaskNotiDialog(@NonNull Context context) {
        // Applies the TopAnimation style to the dialog.
        super(context, R.style.TopAnimation);
        this.context = context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task_noti, null);
        // The title id is taken from the baseapp module's R class, not from this app's R.
        titleView = view.findViewById(com.fentevik.baseapp.R.id.tv_title);
        msgView = view.findViewById(R.id.tv_msg);
        ignoreView = view.findViewById(R.id.tv_ignore);
        detailView = view.findViewById(R.id.tv_detail);
        ignoreView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView so the layout fills the full width and sits at the top of
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The ignore and detail taps send the same second code but different first codes, so the
        // two actions are recorded separately.
        if (v == ignoreView) {
            //记录点
            BuriedPointRequest request = new BuriedPointRequest(null, "186", "21");
            NoHttpUtil.sendRequest(request);
            dismiss();
        } else if (v == detailView) {
            dismiss();
            // Dereferences bean, so setBean must have been called before the detail button can be
            // tapped.
            if (!Zutil.isEmpty(bean.getDetailUrl())) {
                //点击跳转记录点
                BuriedPointRequest request = new BuriedPointRequest(null, "187", "21");
                NoHttpUtil.sendRequest(request);
                IntentUtil.goWebViewActivity(context, bean.getDetailUrl());
            } else {
                Util.toastCenter("地址为空！");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Together with the next call, this stops outside touches and the back key from closing
        // the dialog, so only the buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public TaskNotiDialog setBean(TaskNotiBean bean) {
        this.bean = bean;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        // On the first show, super.show() runs onCreate, so the views exist before the texts are
        // set. Empty bean fields leave the layout's default text.
        super.show();
        if (bean != null) {
            if (!Zutil.isEmpty(bean.getTaskTitle())) {
                titleView.setText(bean.getTaskTitle());
            }
            if (!Zutil.isEmpty(bean.getTaskMsg())) {
                msgView.setText(bean.getTaskMsg());
            }
        }
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        // Reports the dismissal to analytics after the dialog has closed.
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }
}
