/*
 * Refreshes a single waybill from the page's response data: it reads taxWaybillId from the JSON
 * string, requests that waybill's current info and posts a RefreshWaybillSingleEvent on the
 * default EventBus with the result parsed into one of two bean types. Nothing is posted when the
 * id is missing, the request fails or errors, or the response is not valid JSON; those cases are
 * only logged.
 */
package com.fentevik.lggcb.webview.js.util;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.waybill.request.SingleWaybillInfoRequest;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsWaybillHelper {
    public static void jsRefreshWaybillButtons(String responseData) {
        String taxWaybillId = null;
        // Malformed JSON leaves the id null, and optString yields an empty string when the key is
        // absent, so both cases end at the emptiness check below.
        if (!Zutil.isEmpty(responseData)) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                taxWaybillId = jsonObject.optString("taxWaybillId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (Zutil.isEmpty(taxWaybillId)) {
            return;
        }
        SingleWaybillInfoRequest request = new SingleWaybillInfoRequest(taxWaybillId, new SimpleApiListener<String>() {
            @Override
            public void onSuccess(HttpResult<String> response) {
                LogPrintUtil.zhangshi("onSuccess:" + response.getResult());
                String businessType = null;
                try {
                    JSONObject jsonObject = new JSONObject(response.getResult());
                    businessType = jsonObject.optString("businessType");
                    LogPrintUtil.zhangshi("onSuccess:businessType: " + businessType);
                    RefreshWaybillSingleEvent event = new RefreshWaybillSingleEvent();
                    // Business type "3" or "4" parses the same result as a SourcingListBean; any
                    // other value, including the empty string when the key is absent, goes to
                    // WaybillResultBean.ListBean, so only one field of the event is set.
                    if ("3".equals(businessType) || "4".equals(businessType)) { //临时的委外
                        SourcingListBean sourcingListBean = FastJson.parseObject(response.getResult(), SourcingListBean.class);
                        event.setSourcingListBean(sourcingListBean);
                        if (sourcingListBean != null) {
                            LogPrintUtil.zhangshi("onSuccess:sourcingListBean.getTaxWaybillId():" + sourcingListBean.getTaxWaybillId());
                        }
                    } else {
                        WaybillResultBean.ListBean listBean = FastJson.parseObject(response.getResult(), WaybillResultBean.ListBean.class);
                        event.setListBean(listBean);
                        if (listBean != null) {
                            LogPrintUtil.zhangshi("onSuccess:listBean.getTaxWaybillId():" + listBean.getTaxWaybillId());
                        }
                    }
                    // The event is posted even if parsing returned null, so subscribers may
                    // receive an event whose set field is null.
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(HttpResult response) {
                LogPrintUtil.zhangshi("onFailed:" + response.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                LogPrintUtil.zhangshi("onError:");
            }
        });
        NoHttpUtil.sendRequest(request);
    }
}
