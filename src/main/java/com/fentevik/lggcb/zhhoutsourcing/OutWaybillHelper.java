/*
 * Sends the message asking a driver to accept a waybill, and turns each outcome of that request
 * into a centred toast.
 */
package com.fentevik.lggcb.zhhoutsourcing;

import android.content.Context;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillPaidInfoBean;
import com.fentevik.lggcb.frgminewaybill.request.WaybillPushMsgRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

/**
 * Describe:外发运单接口
 */

public class OutWaybillHelper {

    /**
     * 发送提醒接单短信
     * @param context
     * @param taxWaybillId 运单id
     * @param phoneNumber 电话号码
     */
    public static void WaybillPushMsg(final Context context, String taxWaybillId,String phoneNumber) {
        // The request carries the waybill id and phone number; the anonymous listener decides
        // which toast appears.
        NoHttpUtil.sendRequest(new WaybillPushMsgRequest(context,taxWaybillId,
                phoneNumber, new SimpleApiListener<WaybillPaidInfoBean>() {
            @Override
            public void onSuccess(HttpResult<WaybillPaidInfoBean> response) {
                // A reCode of "2" is still a success response, but it shows the toast that says
                // the message limit for this order is reached. Any other code shows the
                // push-succeeded toast.
                if ("2".equals(response.getReCode())) {
                    Util.toastCenter("当前订单的短信发送次数已达上限，请拨打电话与司机联系接单");
                } else{
                    Util.toastCenter("消息推送成功！");
                }
            }

            @Override
            public void onError(Exception error) {
                // An exception, such as a network failure, shows the generic network-failure
                // string.
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult response) {
                // A failure reply shows the server's own reInfo text.
                Util.toastCenter(response.getReInfo());
            }
        }));
    }
}
