/*
 * A process-wide helper that shows task notification dialogs on the current top activity. It
 * closes any dialog it showed earlier first, so at most one of its dialogs is visible at a time.
 */
package com.fentevik.lggcb.ui.dialog;

import android.app.Activity;

import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.request.TaskNotiBean;

/**
 * 消息提示
 */
public class TaskDialogNotiHelper {
    private TaskNotiDialog notiDialog;
    private TaskDialogNotiHelper(){}
    /**
     * The nested holder class is only initialised on the first getInstance call. Class
     * initialisation makes creating the instance thread-safe.
     */
    private static class SingletonHolder{
        private final static TaskDialogNotiHelper instance = new TaskDialogNotiHelper();
    }

    public static TaskDialogNotiHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void showDialog(TaskNotiBean bean){
        if (notiDialog !=null&&notiDialog.isShowing()){
            notiDialog.dismiss();
        }
        Activity topActivity = AppManager.getAppManager().getTopActivity();
        // If there is no usable top activity, nothing is shown, and the field still refers to the
        // previous dialog.
        if (topActivity!=null&&!topActivity.isFinishing()){
            notiDialog = new TaskNotiDialog(topActivity);
            notiDialog.setBean(bean);
            notiDialog.show();
        }
    }


}
