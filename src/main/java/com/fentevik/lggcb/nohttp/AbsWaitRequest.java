/*
 * Wraps a request so a progress dialog appears while it runs. The constructor keeps the Context
 * weakly and builds a cancelable dialog. onStart shows the dialog, and onSucceed, onFailed and
 * onFinish each dismiss it before passing the callback to the parent. Both showing and dismissing
 * first check that the Context is still an Activity that is not finishing.
 */
package com.fentevik.lggcb.nohttp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.fentevik.lggcb.views.CommonProgressDlg;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.ref.WeakReference;

/**
 * 请求时显示等待对话框的AbsRequest
 */
public abstract class AbsWaitRequest<T> extends AbsRequest<T> {
    /**
     * Held weakly so that a pending request does not keep the screen's Context alive. get() may
     * return null once the Context is collected.
     */
    protected WeakReference<Context> contextWeakReference;

    protected CommonProgressDlg mDlg;

    /**
     * 带等待对话框的Request
     */
    public AbsWaitRequest(Context context, ApiListener<T> listener){
        super(listener);
        contextWeakReference = new WeakReference<>(context);
        initPorgressDlg();
    }

    /**
     * True only for an Activity that is not finishing. A Context that is not an Activity always
     * gives false, so no dialog is shown or dismissed for it.
     */
    private boolean isActivityRunning() {
        Context context = contextWeakReference.get();
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }

    public void dismissDlg(){
        if(isActivityRunning()){
            Dialog dialog = mDlg;
            if(dialog != null && dialog.isShowing()){
                mDlg.dismiss();
                // After dismissal the field is cleared, so a later showDlg finds null and does
                // nothing. The dialog is not rebuilt if this object is used again.
                mDlg =null;
            }
        }
    }

    protected void initPorgressDlg(){
        // Without a Context, mDlg stays null and both the show and dismiss paths skip it.
        if(contextWeakReference.get()==null)return;
        mDlg  = new CommonProgressDlg(contextWeakReference.get(),"正在请求中…");
        mDlg.setCancelable(true);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        dismissDlg();
        super.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
        dismissDlg();
        super.onFinish(what);
    }

    @Override
    public void onStart(int what) {
        showDlg();
        super.onStart(what);

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        dismissDlg();
        super.onSucceed(what, response);

    }

    public void showDlg(){
        if(isActivityRunning()){
            Dialog dialog = mDlg;
            if(dialog != null && !dialog.isShowing()){
                mDlg.show();
            }
        }
    }

}
