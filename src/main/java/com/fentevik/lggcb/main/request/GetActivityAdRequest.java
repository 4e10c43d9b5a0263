/*
 * Loads activity guide entries from service 25051 with an encrypted, signed, empty body. When the
 * returned list is not empty, it builds a GuideDlg from the entries, using the context given at
 * construction. The listener is told first and the dialog is built afterwards, so the listener's
 * own callback runs before the dialog exists. setEncryPt turns on encryption for this request.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.GideInfoResultBean;
import com.fentevik.lggcb.main.bean.GuideInfo;
import com.fentevik.lggcb.main.dialog.GuideDlg;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetActivityAdRequest extends AbsRequest<GideInfoResultBean> {
    /**
     * The context is held until the response arrives, because the dialog needs it then.
     */
    private Context context;
    public GetActivityAdRequest(Context context,ApiListener listener) {
        super(listener);
        this.context=context;
    }

    @Override
    protected Class<GideInfoResultBean> getDataTClass() {
        return GideInfoResultBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<GideInfoResultBean> result, Response<String> response) {
        postSuccess(result);
        // A null result or an empty list means no dialog is built; only the listener is notified.
        if (result.getResult()!=null&&!Zutil.isEmpty(result.getResult().getList())){
            showGuideDialog(result.getResult().getList());
        }


    }

    @Override
    protected void setEncryPt() {
        // The flag is set directly, and the base setEncryPt is not called.
        isEncryPt=true;
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "25051");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data=new JSONObject();
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token")+data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }


    private void showGuideDialog(List<GuideInfo> list) {
        // Only the constructor is called and the instance is not kept, so anything the dialog does
        // has to start from there.
        new GuideDlg(context,list);

    }
}
