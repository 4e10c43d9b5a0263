/*
 * Decides whether the device ID must come from the server. initZxid first asks the ZX SDK for a
 * ZXID, stores its value, expiry, app ID and vender ID through SpUtils, then either queues an
 * HttpHelper request or falls back to post. post reuses the stored device ID while its stored
 * expiry has not passed and otherwise queues a request. The listener gets either the cached result
 * directly or HttpHelper's outcome from the worker thread.
 */
package com.zenvovex.deviceid;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenvovex.deviceid.utils.SpUtils;
import com.zx.sdk.api.ZXID;
import com.zx.sdk.api.ZXIDListener;
import com.zx.sdk.api.ZXManager;

public class LgDevice {


    /**
     * new Handler() binds to the calling thread's looper; on a thread without one it throws, and
     * the catch below falls back to post.
     */
    public static void initZxid(Context context, LgIdListener listener){
        try {
            ZXManager.init(context);
            ZXManager.allowPermissionDialog( false);
            // getZXID runs 100 ms later on the calling thread's looper, not inside this call.
            new Handler().postDelayed(new Runnable()  {
                @Override
                public void run() {
                    ZXManager.getZXID(new ZXIDListener() {
                        @Override
                        public void onFailed(int code, String msg) {
                            // Without a ZXID the flow still goes on to the cached-or-fetch choice
                            // in post.
                            post(context,listener);
                        }

                        @Override
                        public void onSuccess(ZXID zxid) {
                            if (zxid!=null){
                                if (!TextUtils.isEmpty(zxid.getValue())){
                                    SpUtils.saveZxId(context,zxid.getValue());
                                    SpUtils.saveZxIdInvalidTime(context,""+zxid.getExpiredTime());
                                }else {
                                    SpUtils.saveZxId(context,"");
                                    SpUtils.saveZxIdInvalidTime(context,"");
                                }
                                // An absent appAid key stores "", clearing any earlier value.
                                String appAid = zxid.getAids().optString("appAid");
                                if (!TextUtils.isEmpty(appAid)){
                                    SpUtils.saveZxAppId(context, appAid);
                                }else {
                                    SpUtils.saveZxAppId(context,"");
                                }
                               // Read before the new value is saved, so the comparison below sees
                               // the previously stored vender ID.
                               String oldVenderAid= SpUtils.getVenderId(context);
                               String venderAid = zxid.getAids().optString("venderAid");
                               if (!TextUtils.isEmpty(venderAid)){
                                   SpUtils.saveVenderId(context,venderAid);
                                   // A changed vender ID forces a server request even if a stored
                                   // device ID has not expired; an unchanged or missing one defers
                                   // to post.
                                   if (!oldVenderAid.equals(venderAid)){
                                       //新设备指纹
                                       HttpHelper.getInstance().setListener(listener);
                                       HttpHelper.getInstance().post();
                                   }else {
                                       post(context,listener);
                                   }
                               }else {
                                   post(context,listener);
                               }
                            }else {
                                SpUtils.saveZxId(context,"");
                                SpUtils.saveZxIdInvalidTime(context,"");
                                post(context,listener);
                            }
                        }
                    });
                }
            },100);

        }catch (Exception e){
           e.printStackTrace();
           post(context,listener);
        }
    }

    /**
     * An empty ID, an empty expiry or the text "null" all fetch anew; otherwise the expiry is
     * compared as epoch milliseconds with the current time.
     */
    public static void post(Context context,LgIdListener listener) {
        String time = SpUtils.getLgIdTime(context);
        String lgId = SpUtils.getLgId(context);
        if (TextUtils.isEmpty(lgId) || TextUtils.isEmpty(time) || "null".equals(time)) {
            HttpHelper.getInstance().setListener(listener);
            HttpHelper.getInstance().post();
        } else {
            long now =  System.currentTimeMillis();
            try {
                // Example: stored time 5000 with now 6000 requests a new ID, while now 5000 still
                // returns the stored one, since only a strictly later time expires it.
                if (now>Long.parseLong(time)){
                    HttpHelper.getInstance().setListener(listener);
                    HttpHelper.getInstance().post();
                }else {
                    if (listener!=null){
                        listener.onSuccess(lgId, SpUtils.getZXId(context), SpUtils.getVenderId(context));
                    }
                }
            }catch (Exception exception){
                // An expiry that does not parse as a long is treated like an expired one.
                exception.printStackTrace();
                HttpHelper.getInstance().setListener(listener);
                HttpHelper.getInstance().post();
            }

        }
    }
}
