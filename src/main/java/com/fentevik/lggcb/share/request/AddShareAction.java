/*
 * Reports a share to the server through AbsRequest. The constructor stores the shared object id,
 * share type, origin and link, setSendParams writes them into the JSON body under the same key
 * names, and the request goes to the gateway path. The response carries no data, so the success
 * handler has nothing to do.
 */
package com.fentevik.lggcb.share.request;

import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:AddShareAction .
 * <p>
 * Description: AddShareAction
 */
public class AddShareAction extends AbsRequest<Void> {
    private String objectId;
    private String shareType;
    private String shareFrom;
    private String shareUrl;


    public interface IShareFrom{
        String OWNER_CARGO_INFO = "1"; //货主货源列表
    }

    /**
     * Server-side share type codes, which differ from ISharePlatform's codes (WeChat is "1" here
     * and "0" there), so a platform code cannot be passed through unchanged.
     */
    public interface IShareType{
        String WEIXIN = "1";
        String WX_CIRCLE = "2";
        String QQ = "3";
        String QZONE = "4";
    }

    public AddShareAction(String objectId, String shareType, String shareFrom, String shareUrl, ApiListener apiListener) {
        super(apiListener);
        this.objectId = objectId;
        this.shareType = shareType;
        this.shareFrom = shareFrom;
        this.shareUrl = shareUrl;
    }

    @Override
    protected Class<Void> getDataTClass() {
        return Void.class;
    }

    @Override
    protected void setSendParams(JSONObject jsonObject) throws JSONException {
        // JSONObject.put with a null value removes the key, so any field left null is absent from
        // the body.
        jsonObject.put("objectId", objectId);
        jsonObject.put("shareType", shareType);
        jsonObject.put("shareFrom", shareFrom);
        jsonObject.put("shareUrl", shareUrl);
    }

    @Override
    protected String getApi() {
        return "/luge/gateway.do";
    }

    @Override
    protected void onResultSuccess(HttpResult<Void> result, Response<String> response) {

    }
}
