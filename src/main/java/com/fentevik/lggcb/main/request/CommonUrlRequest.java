/*
 * Asks service 5329403 for the H5 page addresses named in keyList. On success it re-serialises the
 * whole parsed CommonUrlResponse with FastJson, stores it through H5UrlHelper, and then tells the
 * listener. The listener gets both the parsed result and the raw response. Storage happens only
 * when the result is present, so an empty answer never calls saveH5UrlInfo.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.main.bean.CommonUrlResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUrlRequest extends AbsRequest<CommonUrlResponse> {
    public CommonUrlRequest(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<CommonUrlResponse> getDataTClass() {
        return CommonUrlResponse.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<CommonUrlResponse> result, Response<String> response) {
        if (result.getResult()!=null){
            H5UrlHelper.saveH5UrlInfo(FastJson.toJSONString(result.getResult()));
        }
        postSuccess(result);
        postSuccessResponse(response);
    }

    @Override
    protected void addUrlExtraSuffix(Request request) {
        // The override only defers to the base, so this request keeps the base's settings and
        // timeout.
        super.addUrlExtraSuffix(request);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "5329403");
        JSONObject data = new JSONObject();
        JSONArray array=new JSONArray();
        // The keys go out as {"keyList":["msgUrl",...]} inside the data string, in the order they
        // are added here.
        array.put("msgUrl");
        array.put("userAgreementUrl");
        array.put("privateAgreementUrl");
        array.put("threeShareUrl");
        array.put("byNewContinentUrl");
        array.put("myMsgUrl");
        array.put("cancelAccountUrl");
        data.put("keyList",array);
        try {
            sendParams.put("data", data.toString());
            // The data string is sent but is not included in the signed text.
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token")));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
