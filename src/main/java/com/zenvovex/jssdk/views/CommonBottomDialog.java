/*
 * Shows a dialog with one button per ItemData in a vertical container. Tapping a button passes its
 * item to the OnDlgItemClickListener and then dismisses the dialog. Tapping the parent view
 * dismisses it without a callback. onCreate sets the content, enables cancel on outside touch,
 * rebuilds the content with the buttons, then stretches the window to screen width. show and
 * dismiss also report each event to SensorsDataAutoTrackHelper.
 */
package com.zenvovex.jssdk.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.jssdk.R;
import com.zenvovex.jssdk.util.JsAppUtil;
import com.zenvovex.jssdk.views.bean.ItemData;

import java.util.List;

public class CommonBottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned only in buildContentView, and only when items is non-empty.
     */
    private LinearLayout container;
    private List<ItemData> items;
    private Context context;
    /**
     * Inflated in the constructor and set first in onCreate; it stays the content only when items
     * is null or empty, otherwise buildContentView replaces it.
     */
    private View contentView;
    private OnDlgItemClickListener listener;

    public CommonBottomDialog(@NonNull Context context, List<ItemData> items, OnDlgItemClickListener listener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.items = items;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog_layout, null);

    }

    private void buildContentView() {

        //生成布局View
        if (items != null && items.size() > 0) {

            // A fresh copy is inflated here, shadowing the field, so the buttons go into this
            // copy, and it becomes the content below.
            View contentView = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog_layout, null);
            container = contentView.findViewById(R.id.container);
            //初始化控件

            for (ItemData item : items) {
                container.addView(createItemView(item));
            }
            // Any tap on the parent view closes the dialog without calling the listener.
            contentView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            setContentView(contentView);
        }
    }

    private void fitWindowWidth() {
        //设置Dialog宽度为屏幕宽度
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Runs after onCreate has set the content, overriding the window width with the value
        // JsAppUtil.getScreenWidth returns.
        wl.width = JsAppUtil.getScreenWidth(context);
        getWindow().setAttributes(wl);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only reports the click to the tracking helper; it triggers no dialog action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        enableOutsideCancel();
        buildContentView();
        fitWindowWidth();
    }

    public void showDlg() {
        // With a non-Activity context, a finishing Activity or a dialog already showing, show is
        // never called.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                if (!isShowing()) {
                    this.show();
                }
            }
        }
    }

    private void enableOutsideCancel() {
        setCanceledOnTouchOutside(true);
    }

    private View createItemView(ItemData item) {

        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_item, null);
        Button itemBtn = view.findViewById(R.id.item_btn);
        itemBtn.setText(item.getName());
        itemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A null listener is allowed; the dialog still dismisses after the callback.
                if (listener != null) {
                    listener.onItemClick(item);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        // Tracking runs after super.dismiss, so it reports each dismiss call, including those from
        // item and parent taps.
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
