/*
 * Builds a paged, signed search call for waybill results: the constructor stores the page index,
 * search text and search type, setSendParams fills the request JSON, and getApi names the gateway
 * path. The outer JSON carries the fixed aid and sid, the current login token, a data field
 * holding the inner JSON as text, and a sign computed over all four. A parsed WaybillResultBean is
 * passed on unchanged through postSuccess.
 */
package com.fentevik.lggcb.frgminewaybill.request;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillSearchtRequest extends AbsRequest<WaybillResultBean> {

    private String condition;
    private String searchType;
    private int pageIdx;

    public WaybillSearchtRequest(String searchType, int currentIdx, String condition, ApiListener<WaybillResultBean> mApiListener) {
        super(mApiListener);
        this.pageIdx = currentIdx;
        this.condition = condition;
        this.searchType = searchType;
    }
    @Override
    protected Class<WaybillResultBean> getDataTClass() {
        return WaybillResultBean.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<WaybillResultBean> httpResult, Response<String> response) {
        postSuccess(httpResult);
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("aid","YOUR_APP_ID");
        jsonObject.put("sid","3075");
        jsonObject.put("token", UserInfoUtil.getToken());

        // pageIdx is sent as a number, while condition and searchType are sent as strings;
        // org.json's put removes the key when the value is null, so a null condition or type is
        // left out of both the data text and the sign.
        JSONObject data=new JSONObject();
        data.put("pageIdx",pageIdx);
        data.put("condition",condition);
        data.put("searchType",searchType);

        try {
            jsonObject.put("data", data.toString());
            // The sign input is aid, sid, token and the data text joined with no separator, so aid
            // "A", sid "3075", token "t" and data {"pageIdx":1} give "A3075t{"pageIdx":1}"; the
            // data text signed here must be the one stored just above. An exception here is logged
            // and not rethrown.
            String sign = RSAToolkit.encryptToSHA(jsonObject.getString("aid")+ jsonObject.getString("sid")
                    + jsonObject.getString("token")+ data.toString());
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }
}
