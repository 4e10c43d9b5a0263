/*
 * Builds the signed JSON body for a gateway call that fetches area marks around a longitude and
 * latitude, and passes the AreaMarkListBean result to the listener unchanged. setSendParams fills
 * aid, sid, token, data and sign in that order, and the signature depends on the first three being
 * present.
 */
package com.fentevik.lggcb.capacity.request;

import com.fentevik.lggcb.capacity.bean.AreaMarkListBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaMarkListRequest extends AbsRequest<AreaMarkListBean> {
    public AreaMarkListRequest(String areaCode,String regionName,String lng,String lat,ApiListener listener) {
        super(listener);
        this.areaCode = areaCode;
        this.regionName = regionName;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    protected Class<AreaMarkListBean> getDataTClass() {
        return AreaMarkListBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<AreaMarkListBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject obj) throws JSONException {
        String aid = "YOUR_APP_ID";
        String sid = "1705063";

        obj.put("aid",aid);
        obj.put("sid",sid);
        obj.put("token", UserInfoUtil.getToken());
        // lng and lat are put as the strings given; with org.json a null value removes the key
        // instead of storing null, so a missing coordinate is simply absent from data.
        JSONObject dataObj = new JSONObject();
        dataObj.put("lng",lng);
        dataObj.put("lat",lat);
        try {
            obj.put("data", dataObj.toString());
            // The signature is built from aid, sid and token only, read back from obj, so the data
            // payload can change without changing the sign.
            String signSource = obj.getString("aid") +
                    obj.getString("sid") + obj.getString("token");
            String sign = RSAToolkit.encryptToSHA(signSource);
            obj.put("sign", sign);
        }catch (Exception e){
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private String areaCode;
    private String regionName;
    private String lng;
    private String lat;
    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
