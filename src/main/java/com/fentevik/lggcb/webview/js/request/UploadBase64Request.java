/*
 * Builds a gateway request that uploads images given as raw base64 strings and parses the reply
 * into UploadBase64Bean. The overridden hooks supply the path, the parse target class and the
 * request body, and a success result is forwarded through postSuccess before being logged.
 */
package com.fentevik.lggcb.webview.js.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.webview.js.bean.UploadBase64Bean;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadBase64Request extends AbsRequest<UploadBase64Bean> {

    private List<String> imageFileList;

    public UploadBase64Request(AbsRequest.ApiListener apiListener, List<String> imageFileList) {
        super(apiListener);
        this.imageFileList = imageFileList;
    }

    @Override
    protected Class<UploadBase64Bean> getDataTClass() {
        return UploadBase64Bean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<UploadBase64Bean> result, Response<String> response) {
        postSuccess(result);
        LogPrintUtil.zhangshi("UploadBase64Request:response:" + response + ",threadName:" + Thread.currentThread().getName());
    }

    @Override
    protected void setEncryPt() {
        super.setEncryPt();
    }

    @Override
    protected void setSendParams(JSONObject send) throws JSONException {
        send.put("aid", "YOUR_APP_ID");
        send.put("sid", "25014");
        send.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Each entry gets a JPEG data-URI prefix, so callers must pass bare base64 without a
        // prefix of their own; an empty list yields an empty array, while a null list throws when
        // the loop starts.
        for (String s : imageFileList) {
            jsonArray.put("data:image/jpeg;base64," + s);
        }
        data.put("imageFileList", jsonArray);
        try {
            // The data object is stored as a string, and the same serialization is appended after
            // aid, sid and token to form the signature input, so the signed text matches the sent
            // body.
            send.put("data", data.toString());
            String sign = RSAToolkit.encryptToSHA(send.getString("aid") + send.getString("sid") + send.getString("token") + data.toString());
            send.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
