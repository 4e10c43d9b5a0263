/*
 * Builds the request that publishes a cargo listing. The constructor keeps a PublishCargoParam,
 * and setSendParams copies its fields into the JSON body under fixed keys. A successful result is
 * passed straight to postSuccess. Because getDataTClass returns null and the result type is Void,
 * no payload is parsed out of the response.
 */
package com.fentevik.lggcb.sendgoods.request;

import android.content.Context;
import android.text.TextUtils;

import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.sendgoods.bean.PublishCargoParam;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布货源请求
 */
public class PublishCargoInfoRequest extends AbsWaitRequest<Void> {

    /**
     * Must be non-null by the time setSendParams runs, since every put reads a field from it.
     */
    private PublishCargoParam publishParam;


    public PublishCargoInfoRequest(Context ctx,PublishCargoParam param,
                                   AbsRequest.ApiListener listener){
        super(ctx,listener);
        this.publishParam = param;
    }


    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected Class<Void> getDataTClass() {
        return null;
    }

    /**
     * Writes start and end location fields, vehicle, quantity range, loading window, modes, and
     * note. Values pass through unchanged, so any formatting or validation has to happen when the
     * param is built.
     */
    @Override
    protected void setSendParams(JSONObject params) throws JSONException {

        params.put("cargoName",publishParam.getCargoName());
        params.put("startProCode",publishParam.getStartProCode());
        params.put("startProName",publishParam.getStartProName());
        params.put("startCityCode",publishParam.getStartCityCode());
        params.put("startCityName",publishParam.getStartCityName());
        params.put("startCounCode",publishParam.getStartCounCode());
        params.put("startCountName",publishParam.getStartCountName());

        params.put("endProCode",publishParam.getEndProCode());
        params.put("endProName",publishParam.getEndProName());
        params.put("endCityCode",publishParam.getEndCityCode());
        params.put("endCityName",publishParam.getEndCityName());
        params.put("endCounCode",publishParam.getEndCounCode());
        params.put("endCounName",publishParam.getEndCounName());


        params.put("usageType",publishParam.getUsageType());
        params.put("carLength",publishParam.getCarLength());
        params.put("carType",publishParam.getCarType());

        params.put("cargoCountMin",publishParam.getCargoCountMin());
        params.put("cargoCountMax",publishParam.getCargoCountMax());
        params.put("cargoUnit",publishParam.getCargoUnit());

        params.put("loadBeginTime",publishParam.getLoadBeginTime());
        params.put("loadEndTime",publishParam.getLoadEndTime());
        params.put("loadMode",publishParam.getLoadMode());
        params.put("paymentMode",publishParam.getPaymentMode());

        // Freight and its unit go out only as a pair, and only when the freight text is non-empty.
        // For example, "300" is sent as the integer 300, while null or "" omits both keys. Text
        // that is not a plain integer, such as "12.5", makes Integer.valueOf throw
        // NumberFormatException.
        if(!TextUtils.isEmpty(publishParam.getCargoFreight())){
            params.put("cargoFreight",Integer.valueOf(publishParam.getCargoFreight()));
            params.put("cargoFeeUnit",publishParam.getCargoFeeUnit());
        }

        params.put("note",publishParam.getNote());
        params.put("isCommonUse",publishParam.getIsCommonUse());

    }
}
