/*
 * Keeps one app-wide UpdateDialog so that repeated version-check results refresh the dialog
 * already on screen instead of opening another one.
 */
package com.fentevik.lggcb.upgradeapp;

import android.content.Context;

import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.util.LogPrintUtil;

public class UpdateManager {

    private static UpdateManager instance = new UpdateManager();
    private UpdateDialog dialog;

    public static UpdateManager getInstance(){
        return instance;
    }

    public boolean isShow(){
        return dialog != null && dialog.isShowing();
    }

    public void showUpdateDialog(Context context, AppGetVersionResultBean resultBean){
        LogPrintUtil.zhangshi("showUpdateDialog");
        // A new dialog is built only when none is showing; a showing dialog only receives the new
        // result bean.
        if(dialog == null || !dialog.isShowing()){
            dialog = new UpdateDialog(context, resultBean);

        }else{
            dialog.setResultBean(resultBean);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
}
