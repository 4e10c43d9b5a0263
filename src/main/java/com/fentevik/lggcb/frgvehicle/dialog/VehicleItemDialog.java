/*
 * Builds an action sheet for one vehicle on top of ActionSheetDialog. show records the phone
 * number and service state, then buildSheet makes a new sheet with a fixed first item, a second
 * item only when the state is "0", and a call item that shows the phone. Each item's listener
 * reports its own tag string, together with the vehicle given at construction, to the
 * IdentityListener set through setOnGenderListener.
 */
package com.fentevik.lggcb.frgvehicle.dialog;

import android.content.Context;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgvehicle.bean.VehicleInfoBean;
import com.fentevik.lggcb.views.dialog.ActionSheetDialog;

public class VehicleItemDialog {

    private Context context;
    private IdentityListener listener;
    private ActionSheetDialog actionSheetDialog;
    private String phoneNum;
    private VehicleInfoBean vehicleInfo;
    private String serviceState;

    public VehicleItemDialog(Context context,VehicleInfoBean vehicleInfo) {
        this.context = context;
        this.vehicleInfo=vehicleInfo;
    }

    public void dismiss() {
        // actionSheetDialog is created only in buildSheet, so this needs show to have run first.
        actionSheetDialog.dismiss();
    }

    public void setOnGenderListener(IdentityListener listener) {
        this.listener = listener;
    }

    public void show(String phoneNum,String serviceState) {
        this.phoneNum=phoneNum;
        this.serviceState=serviceState;
        buildSheet();
    }

    private void buildSheet() {
        // A new sheet is built on every show, so its items match the latest phone and state
        // instead of being added to an earlier sheet.
        actionSheetDialog = new ActionSheetDialog(context)
                .builder()
                .setItemTxtColor(R.color.theme_color_1f6aff)
                .setCancelTxtColor(R.color.theme_color_1f6aff)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("会员认证", ActionSheetDialog.SheetItemColor.Orange,
                createItemListener("会员认证"));
        // Putting the constant first means a null state just leaves out this item.
        if("0".equals(serviceState)){
            actionSheetDialog.addSheetItem("快速建单", ActionSheetDialog.SheetItemColor.Orange,
                    createItemListener("快速建单"));
        }
        // The label includes the phone, e.g. phone "12345" shows as "拨打电话(12345)", but the
        // listener receives the bare phone string as its type, so the receiver identifies this
        // item by that value.
        actionSheetDialog.addSheetItem("拨打电话("+phoneNum+")", ActionSheetDialog.SheetItemColor.Orange,
                createItemListener(phoneNum));
        actionSheetDialog.show(true);
    }

    private ActionSheetDialog.OnSheetItemClickListener createItemListener(final String item){
        return new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The which index is ignored and only the captured string identifies the choice;
                // if no listener is set, a tap reports nothing.
                if (listener != null) {
                    listener.identity(item,vehicleInfo);
                }
            }
        };
    }

    public interface IdentityListener {
        void identity(String type,VehicleInfoBean vehicleInfo);
    }
}
