/*
 * Looks up the organisations for a mobile number through service 1026, sending the number, an
 * entry source and a verification code. Encryption is turned on, and the class extends the
 * wait-request base, which takes a Context. The body carries no token. The sign covers aid, sid
 * and the data string.
 */
package com.fentevik.lggcb.main.request;

import android.content.Context;

import com.fentevik.lggcb.main.bean.OrgListResultBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrgRequest extends AbsWaitRequest<OrgListResultBean> {
    /**
     * These are the values for source: TYPE_LOGIN matches the default, and TYPE_MY_CENTER is the
     * other value named in the field's comment.
     */
    public static interface Const {
        public static final String TYPE_LOGIN = "0";
        public static final String TYPE_MY_CENTER = "1";
    }

    private String mobile;
    /**
     * Nothing in this class changes source, so every request sends "0".
     */
    private String source = "0";  // 0-找货大屏进入（登录页） 1-我的中心进入

    public GetOrgRequest(Context context, String mobile, String vcode, AbsRequest.ApiListener listener) {
        super(context, listener);
        this.mobile = mobile;
        // This assignment holds even though the field is declared below with a "" initializer,
        // because field initializers run before the constructor body.
        this.verifyCode = vcode;
    }


    @Override
    protected Class<OrgListResultBean> getDataTClass() {
        return OrgListResultBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<OrgListResultBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setEncryPt() {
        super.setEncryPt();
        // super.setEncryPt runs first, and then the flag is forced on.
        isEncryPt = true;
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "1026");
        JSONObject data = new JSONObject();
        // The mobile number goes under the short key m.
        data.put("m", mobile);
        data.put("source", source);
        data.put("verifyCode", verifyCode);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * The "" default is replaced by the constructor. A null vcode makes put drop the verifyCode
     * key.
     */
    private String verifyCode = "";
}
