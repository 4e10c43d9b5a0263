/*
 * Builds a signed gateway request from a FileShareBean and reports success with the parsed result.
 * setSendParams fills in aid, sid and token, then packs five bean fields into a nested JSON object
 * that is sent as a string under data. It then adds a sign, computed by RSAToolkit.encryptToSHA
 * over aid, sid, token and that data string joined in that order. onResultSuccess passes the
 * result straight to postSuccess.
 */
package com.fentevik.lggcb.nohttp;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.share.bean.FileShareBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试文件传输
 */
public class TestFileRequest extends AbsFileRequest<Void> {


    /**
     * Must be non-null by the time setSendParams runs, because its getters are called there.
     */
    private FileShareBean requestBean;
    public TestFileRequest(ApiListener<Void> listener, FileShareBean bean) {
        super(listener);
        requestBean = bean;
    }

    /**
     * Type used for the result payload; Void means no typed result is expected.
     */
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

        // If this block throws, the error is logged and printed, and the request goes out without
        // a sign field instead of failing.
        try {
            jsonObject.put("data", dataJson.toString());
            // The signed text reuses the exact data string stored under data, so the signature and
            // the sent payload always match.
            String currentSha = RSAToolkit.encryptToSHA(
                    jsonObject.getString("aid")+jsonObject.getString("sid")
                            +jsonObject.getString("token")+dataJson.toString());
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
