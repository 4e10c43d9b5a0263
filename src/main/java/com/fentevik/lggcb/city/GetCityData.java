/*
 * Requests the city tree from the gateway, sending only the token. On success the raw response
 * body is cached for CityInfoHelper and parsed in the background by CityDataParser before the
 * listener is told; with Void as the data type, callers read the tree from the cache rather than
 * from the result.
 */
package com.fentevik.lggcb.city;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityData extends AbsRequest<Void> {

    public GetCityData(ApiListener listener) {
        super(listener);
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        // The whole response string is stored, which is why CityInfoHelper parses it as a full
        // HttpResult.
        CityInfoHelper.saveCityInfo(response.get());
        CityDataParser.getInstance().parseCityData();
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject obj) throws JSONException {
        obj.put("token", UserInfoUtil.getToken());
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

}
