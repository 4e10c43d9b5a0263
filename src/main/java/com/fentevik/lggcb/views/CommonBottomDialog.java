/*
 * A dialog that lists one button per ItemData and reports the tapped item to an
 * OnDlgItemClickListener. The constructor inflates a layout, and onCreate sets it as content and
 * enables cancel on outside touch. onCreate then lets buildContent replace the content with a
 * freshly inflated copy filled with item buttons, and finally widens the window to the screen
 * width. Showing and dismissing are reported to analytics.
 */
package com.fentevik.lggcb.views;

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

import com.jalbetro.newland.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.jssdk.views.OnDlgItemClickListener;
import com.zenvovex.jssdk.views.bean.ItemData;

import java.util.List;

public class CommonBottomDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private Context context;
    private List<ItemData> items;
    private OnDlgItemClickListener itemClickListener;
    private LinearLayout containerLayout;



    public CommonBottomDialog(@NonNull Context context, List<ItemData> itemList, OnDlgItemClickListener listener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        items = itemList;
        this.itemClickListener = listener;
        // Inflated without a parent. This view is only used as the dialog's content when the item
        // list is empty.
        contentView = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog_layout, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDialogWidth runs last, after any content swap done by buildContent.
        setContentView(contentView);
        enableOutsideCancel();
        buildContent();
        setDialogWidth();

    }

    private void buildContent() {
        // With null or empty items, nothing is rebuilt and the layout from the constructor stays
        // as content.
        if (items != null && items.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.common_bottom_dialog_layout, null);
            // The container and parent ids are looked up through another module's R class.
            containerLayout = (LinearLayout) rootView.findViewById(com.zenvovex.shoot.R.id.container);
            for (ItemData itemData : items) {
                View itemView = createItemView(itemData);
                containerLayout.addView(itemView);
            }

            // A tap on the parent view closes the dialog without calling the item listener.
            rootView.findViewById(com.zenvovex.shoot.R.id.parent).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    CommonBottomDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            setContentView(rootView);
        }

    }

    private void setDialogWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is set to the full screen width in pixels from the screen utility, replacing
        // the theme's width.
        params.width = ScreenUtils.getScreenWidth(context);
        getWindow().setAttributes(params);
    }

    public void showDlg() {
        // Shows only when the context is an Activity that is not finishing and the dialog is not
        // already up. With a non-Activity context, the call does nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (!isShowing()) {
                show();
            }
        }
    }

    private void enableOutsideCancel() {
        setCanceledOnTouchOutside(true);
    }

    private View createItemView(ItemData itemData) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_item,
                null);
        Button btn = (Button) view.findViewById(R.id.item_btn);
        btn.setText(itemData.getName());
        btn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The captured ItemData for this row is passed to the listener before the dialog
                // is dismissed.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemData);
                }
                CommonBottomDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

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
