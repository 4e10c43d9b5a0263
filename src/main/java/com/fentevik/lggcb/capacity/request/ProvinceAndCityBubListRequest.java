/*
 * Builds the signed gateway body for the ProvinceAndCityBubListBean query and passes that result
 * to the listener unchanged. The body carries aid, sid, token, an empty data payload and a sign
 * computed from the first three.
 */
package com.fentevik.lggcb.capacity.request;

import com.fentevik.lggcb.capacity.bean.ProvinceAndCityBubListBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceAndCityBubListRequest extends AbsRequest<ProvinceAndCityBubListBean> {

    public ProvinceAndCityBubListRequest(String provinceCode,ApiListener listener) {
        super(listener);
        this.provinceCode = provinceCode;
    }

    @Override
    protected Class<ProvinceAndCityBubListBean> getDataTClass() {
        return ProvinceAndCityBubListBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<ProvinceAndCityBubListBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject obj) throws JSONException {
        String aid = "YOUR_APP_ID";
        String sid = "1705062";

        obj.put("aid",aid);
        obj.put("sid",sid);
        obj.put("token", UserInfoUtil.getToken());
        JSONObject dataObj = new JSONObject();
        obj.put("data", dataObj);
        try {
            // This put replaces the JSONObject stored just above with its string form; because
            // dataObj has no keys, data is sent as the string "{}".
            obj.put("data", dataObj.toString());
            // The sign depends only on aid, sid and token, concatenated in that order, so those
            // puts must come first.
            String signSource = obj.getString("aid") +
                    obj.getString("sid") + obj.getString("token");
            String sign = RSAToolkit.encryptToSHA(signSource);
            obj.put("sign", sign);
        }catch (Exception e){
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private String provinceCode;
    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
