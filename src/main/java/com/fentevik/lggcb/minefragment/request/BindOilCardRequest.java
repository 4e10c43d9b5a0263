/*
 * Sends the request that binds an oil card to a driver through the gateway path, using service id
 * 16004. The caller fills a BindOilRequestBean and the constructor keeps it. Later, setSendParams
 * copies the bean's three fields into a JSON string under "data", next to the app id and the
 * current login token. A sign from RSAToolkit.encryptToSHA over aid, sid, token and that same data
 * string is added last. The result carries no payload, so onResultSuccess only forwards it.
 */
package com.fentevik.lggcb.minefragment.request;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.AbsWaitRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindOilCardRequest extends AbsWaitRequest<Void> {
    public BindOilCardRequest(Context mContext, BindOilRequestBean requestBean, AbsRequest.ApiListener listener){
        super(mContext,listener);
        this.requestBean = requestBean;
    }

    /**
     * Set once by the constructor and read only when setSendParams runs, so it must not be null by
     * then.
     */
    private BindOilRequestBean requestBean;

    @Override
    protected Class<Void> getDataTClass() {
        // Void tells the base class that no data body is expected in the result.
        return Void.class;
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> mResp) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject params) throws JSONException {
        params.put("aid", "YOUR_AID");
        params.put("sid", "16004");
        params.put("token", UserInfoUtil.getToken());
        JSONObject itemData = new JSONObject();
        // JSONObject.put with a null value leaves the key out, so an empty bean field is simply
        // absent from data.
        itemData.put("oilCardNo", requestBean.getOilCardNo());
        itemData.put("cartBadgeNo", requestBean.getCartBadgeNo());
        itemData.put("driverName", requestBean.getDriverName());
        // Only the data and sign steps sit in this try; if signing throws, the error is logged and
        // swallowed, and the params go out without a sign.
        try {
            // Data is sent as a string, and the same itemData.toString() feeds the sign below, so
            // both carry identical text.
            params.put("data",itemData.toString());
            params.put("sign", RSAToolkit.encryptToSHA(params.getString("aid") + params.getString("sid")
                    + params.getString("token") + itemData.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }



    /**
     * Holds the three values to bind; setters may change them up to the moment setSendParams reads
     * them.
     */
    public static class BindOilRequestBean{
        private String oilCardNo;
        private String cartBadgeNo;
        private String driverName;

        public BindOilRequestBean(String oilCardNo, String cartBadgeNo, String driverName){
            this.oilCardNo = oilCardNo;
            this.cartBadgeNo = cartBadgeNo;
            this.driverName = driverName;
        }

        public String getCartBadgeNo() {
            return cartBadgeNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getOilCardNo() {
            return oilCardNo;
        }

        public void setCartBadgeNo(String cartBadgeNo) {
            this.cartBadgeNo = cartBadgeNo;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setOilCardNo(String oilCardNo) {
            this.oilCardNo = oilCardNo;
        }
    }
}
