/*
 * Uploads a modified waybill's receipt image URLs, together with the waybill id, mobile number and
 * xid, in one signed gateway call whose result carries no data. A non-cancelable progress dialog
 * is created in the constructor. It is shown in onStart and dismissed in onSucceed, onFailed and
 * onFinish. Every show and dismiss first checks, through a weak reference, that the Context is a
 * live Activity.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import android.app.Activity;
import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.views.CommonProgressDlg;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传运单修改的回单图片
 */

public class UploadWaybillModifyDataRequest extends AbsRequest<Void> {
    /**
     * A weak reference, so a pending request does not keep the screen alive; once it is cleared,
     * dialog calls do nothing.
     */
    protected WeakReference<Context> contextRef;
    private String mobileNo;
    private String taxWaybillId;
    private String xid;
    private List<String> receiptUrls;
    /**
     * Stays null when the context was already gone at construction; showDlg and dismissDlg check
     * for that.
     */
    protected CommonProgressDlg progressDlg;

    /**
     * receiptUrls is stored as given, and setSendParams later iterates it, so it must not be null.
     */
    public UploadWaybillModifyDataRequest(Context context, String xid, String taxWaybillId,String mobileNo, List<String> receiptUrls, AbsRequest.ApiListener listener) {
        super(listener);
        this.contextRef = new WeakReference<>(context);
        this.xid = xid;
        this.taxWaybillId = taxWaybillId;
        this.receiptUrls = receiptUrls;
        this.mobileNo = mobileNo;
        initPorgressDlg();
    }
    /**
     * Returns true only for a non-null Activity that is not finishing; an application Context
     * therefore gives false, and the dialog is never shown.
     */
    private boolean isActivityRunning() {
        Context context = contextRef.get();
        if (context == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * The isShowing check makes repeated calls harmless; onSucceed or onFailed, followed by
     * onFinish, both reach here.
     */
    public void dismissDlg() {
        if (isActivityRunning()) {
            if (progressDlg != null && progressDlg.isShowing()) {
                progressDlg.dismiss();
            }
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    /**
     * The dialog is built even for a non-Activity context, but isActivityRunning keeps it from
     * being shown.
     */
    protected void initPorgressDlg() {
        if (contextRef.get() != null) {
            progressDlg = new CommonProgressDlg(contextRef.get(), "正在上传中…");
            progressDlg.setCancelable(false);
        }
    }

    /**
     * The dialog is dismissed before the base class handles the callback, so the listener runs
     * with the dialog already closed.
     */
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
    protected void onResultSuccess(HttpResult<Void> data, Response<String> response) {
        postSuccess(data);
    }

    /**
     * showDlg runs before the base onStart.
     */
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

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        // aid, sid and token go in first because the sign is computed by reading them back from
        // params.
        params.put("aid", "YOUR_APP_ID");
        params.put("sid", "3042");
        params.put("token", UserInfoUtil.getToken());
        JSONObject jo = new JSONObject();
        jo.put("taxWaybillId", taxWaybillId);
        jo.put("mobileNo", mobileNo);
        jo.put("xid", xid);
        // Each URL is copied into a JSONArray in list order; an empty list gives receiptUrls as
        // [], and a null list throws here, outside the try block.
        JSONArray array = new JSONArray();
        for (String url : receiptUrls) {
            array.put(url);
        }
        jo.put("receiptUrls", array);

        // The sign input is aid + sid + token + the serialized data; a signing failure is logged,
        // and params then has data but no sign.
        try {
            params.put("data", jo.toString());
            String sign = RSAToolkit.encryptToSHA(
                    params.getString("aid") +
                            params.getString("sid") +
                            params.getString("token") +
                            jo.toString()
            );
            params.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only when the Activity is alive and it is not already visible, so a second
     * onStart does not stack another show.
     */
    public void showDlg() {
        if (isActivityRunning()) {
            if (progressDlg != null && !progressDlg.isShowing()) {
                progressDlg.show();
            }
        }
    }
}
