/*
 * Keeps at most one common-message dialog alive through this manager: the lazily created singleton
 * replaces any showing dialog and forgets its reference once that dialog leaves the window.
 */
package com.fentevik.lggcb.manager.dialog;

import android.content.Context;
import android.view.View;

public class ComMsgDlgManager {

    private static class SingletonHolder {
        private static final ComMsgDlgManager instance = new ComMsgDlgManager();
    }

    public static ComMsgDlgManager getInstance() {
        return SingletonHolder.instance;
    }

    private ComMsgDlgManager() {

    }


    private CommonMsgDialog dialog;

    public void showDialog(Context context){

        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog=new CommonMsgDialog(context);
        dialog.show();
        // CommonMsgDialog.show skips the real show when no stored message exists, so a dialog that
        // is not showing is dropped at once.
        if (!dialog.isShowing()){
            dialog=null;
            return;
        }
        final CommonMsgDialog shown=dialog;
        shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check keeps an older dialog's detach from clearing a newer one.
                if (dialog==shown){
                    dialog=null;
                }
            }
        });
    }
}
