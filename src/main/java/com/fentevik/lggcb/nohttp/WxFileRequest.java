/*
 * Builds the same signed gateway request as the file variant, but on the byte-response base class.
 * setSendParams adds aid, sid and token, then stores five FileShareBean fields as a JSON string
 * under data. Finally it signs aid, sid, token and that string, joined in that order, with
 * RSAToolkit.encryptToSHA. A successful result goes straight to postSuccess.
 */
package com.fentevik.lggcb.nohttp;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.share.bean.FileShareBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件传输请求
 */
public class WxFileRequest extends AbsByteRequest<Void> {


    /**
     * Read in setSendParams, so it must be non-null before the request parameters are built.
     */
    private FileShareBean requestBean;
    public WxFileRequest(ApiListener<Void> listener, FileShareBean bean) {
        super(listener);
        requestBean = bean;
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {

        jsonObject.put("aid", "YOUR_AID");
        jsonObject.put("sid", "3021");
        jsonObject.put("token", UserInfoUtil.getToken());

        JSONObject dataJson = new JSONObject();
        dataJson.put("type", requestBean.getType());
        dataJson.put("carrierOrgId", requestBean.getCarrierOrgId());
        dataJson.put("carrierOrgName", requestBean.getCarrierOrgName());
        dataJson.put("orgId", requestBean.getOrgId());
        dataJson.put("screenTime", requestBean.getScreenTime());

        // Any exception here is logged and printed rather than thrown, which leaves the parameters
        // without a sign entry.
        try {
            jsonObject.put("data", dataJson.toString());
            // The digest covers the same dataJson string that was just stored, so the sent data
            // and the signature agree.
            String currentSha = RSAToolkit.encryptToSHA(jsonObject.getString("aid")+jsonObject.getString("sid")+jsonObject.getString("token")+dataJson.toString());
            jsonObject.put("sign", currentSha);


        }catch (Exception e){
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> data, Response<String> response) {
        postSuccess(data);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
