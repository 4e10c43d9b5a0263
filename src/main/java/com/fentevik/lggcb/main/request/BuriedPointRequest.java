/*
 * Sends a behaviour record to service 25006 and passes the parsed MineMenuBean result to the
 * listener. The record is a type from Const plus a behaviorType, signed like the other gateway
 * calls. The two constructors differ only in behaviorType: the two-argument one keeps the default
 * "2", and the three-argument one replaces it. Both fields are read only when setSendParams builds
 * the body.
 */
package com.fentevik.lggcb.main.request;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointRequest extends AbsRequest<MineMenuBean> {
   private String type;
    public static interface Const{
       /**
        * HOME_DIALOG and BEHAVIOAR_YUNLI485 both hold "21", so the server receives the same type
        * for either.
        */
       public static final String USER_CENTER = "23";
       public static final String HOME_DIALOG = "21";
       public static final String HOME_FLOAT= "22";
        public static final String BEHAVIOAR_YUNLI485="21";
        public static final String TYPE_TASK_IGNORE="186";
        public static final String TYPE_TASK_DETAIL="187";

    }
    /**
     * This is the value sent when the two-argument constructor is used.
     */
    private String behaviorType="2";

    public BuriedPointRequest(ApiListener listener,String type) {
        super(listener);
        this.type = type;
    }

    @Override
    protected Class<MineMenuBean> getDataTClass() {
        return MineMenuBean.class;
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<MineMenuBean> result, Response<String> response) {
        postSuccess(result);
    }

    @Override
    protected void setSendParams(JSONObject sendParams) throws JSONException {
        sendParams.put("aid", "YOUR_APP_ID");
        sendParams.put("sid", "25006");
        sendParams.put("token", UserInfoUtil.getToken());
        JSONObject data = new JSONObject();
        data.put("type", type);
        // Both fields go in as strings, e.g. {"type":"23","behaviorType":"2"} for USER_CENTER with
        // the default, and that exact string is signed below.
        data.put("behaviorType", behaviorType);
        try {
            sendParams.put("data", data.toString());
            sendParams.put("sign", RSAToolkit.encryptToSHA(sendParams.getString("aid") + sendParams.getString("sid") + sendParams.getString("token") + data.toString()));
        } catch (Exception e) {
            LogPrintUtil.sign("error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * mineMallOrder is stored as type, so it is sent under the same key as the Const codes.
     */
    public BuriedPointRequest(ApiListener apiListener, String mineMallOrder, String behaviorType) {
        super(apiListener);
        this.type = mineMallOrder;
        this.behaviorType = behaviorType;
    }
}
