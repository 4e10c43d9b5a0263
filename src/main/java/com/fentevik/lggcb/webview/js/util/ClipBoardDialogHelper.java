/*
 * Keeps one process-wide helper that holds at most one clipboard dialog at a time: each showDialog
 * call with a usable bean dismisses the previous dialog before possibly creating a new one for
 * that bean.
 */
package com.fentevik.lggcb.webview.js.util;

import android.app.Activity;

import com.fentevik.lggcb.request.ClipOcrBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.js.dialog.ClipBoardDlg;

public class ClipBoardDialogHelper {

    private ClipBoardDlg dialog;

    private static ClipBoardDialogHelper instance;

    public static ClipBoardDialogHelper getInstance() {
        if (instance == null) {
            synchronized (ClipBoardDialogHelper.class) {
                if (instance == null) {
                    instance = new ClipBoardDialogHelper();
                }
            }
        }
        return instance;
    }

    public void showDialog(Activity activity, ClipOcrBean bean) {
        // Returns without touching an existing dialog when the bean or its link is missing.
        if (bean == null || Zutil.isEmpty(bean.getLinkAddress())) {
            return;
        }
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        // A dialog appears only when both the link and the clip text are non-empty; with the text
        // missing, the previous dialog may already be dismissed and nothing replaces it.
        if (!Zutil.isEmpty(bean.getLinkAddress()) && !Zutil.isEmpty(bean.getClipText())) {
            LogPrintUtil.zhangshi("ClipBoardDialog:" + bean.getClipText());
            dialog = new ClipBoardDlg(activity, bean);
            dialog.show();
        }
    }


}
