/*
 * Turns a white-screen report into a JSON event and hands it to H5WhiteDbManager, which queues it
 * for storage on a background thread. The static InitParams set by init supply the context, user
 * id and device ids, so init must run before create; until then create does nothing. One shared
 * date formatter, guarded by a lock, stamps each event with its time in the Asia/Shanghai zone,
 * next to the epoch millisecond timestamp.
 */
package com.zenvovex.whitecheck;

import android.content.Context;

import com.zenvovex.msutils.common.NetWorkUtil;
import com.zenvovex.whitecheck.db.H5WhiteDb;
import com.zenvovex.whitecheck.db.H5WhiteDbManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class WebCheckApi {
    private static WebCheckApi instance;
    private static InitParams params;
    private static final String TAG = WebCheckApi.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, so every use goes through the synchronized block in
     * buildEventJson.
     */
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private WebCheckApi() {
    }

    private static JSONObject buildEventJson(final Context context, String url, String screenshot, String suid, String udid, String udidType) throws Exception {
        Date date = new java.util.Date();
        String happenedTime;
        synchronized (dateFormat2) {
            // The zone is set inside the lock on each call, so the formatted time does not depend
            // on the device's default zone.
            dateFormat2.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            happenedTime = dateFormat2.format(date);
        }
        JSONObject obj = new JSONObject();
        obj.put("eventType", "whiteScreen");
        obj.put("eventDesc", "白屏");
        obj.put("userUniqueId", udid);
        obj.put("userUniqueIdType", udidType);
        obj.put("eventHappenedTime", happenedTime);
        // Epoch milliseconds of the same Date, stored as a string.
        obj.put("eventHappenedTimestamp", date.getTime() + "");
        obj.put("resourceType", "client");
        obj.put("bizLine", "szwl");
        JSONObject extObj = new JSONObject();
        extObj.put("suid", suid);
        JSONObject otherObj = new JSONObject();
        otherObj.put("webUrl", url);
        otherObj.put("screenshot", screenshot);
        otherObj.put("netState", NetWorkUtil.getNetInfo(context));
        extObj.put("others", otherObj);
        obj.put("ext", extObj);
        return obj;
    }

    public static WebCheckApi getInstance() {
        if (instance == null) {
            synchronized (WebCheckApi.class) {
                if (instance == null) {
                    instance = new WebCheckApi();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared params for every caller; passing null makes later create calls return
     * without recording anything.
     */
    public static void init(InitParams params) {
        WebCheckApi.params = params;
    }

    /**
     * screenshot - 截图
     * url - 当前页面url
     */
    public void create(String url, String screenshot) {
        if (params == null) {
            return;
        }

        H5WhiteDb h5WhiteDb = new H5WhiteDb();
        try {
            // Any exception while building the JSON or queuing is printed and the event is
            // dropped; insert only enqueues, so database errors happen later on the worker thread.
            h5WhiteDb.setJson(buildEventJson(params.getContext(), url, screenshot, params.getUid(), params.getDeviceUdid(), params.getDeviceUdidType()).toString());
            H5WhiteDbManager.getInstance(params.getContext()).insert(h5WhiteDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface InitParams {
        String getSign(String timestamp);

        String getUid();

        String getAid();

        String getSid();

        String geUrl();

        String getDeviceUdid();

        String getDeviceUdidType();

        Context getContext();
    }

    public InitParams getParams() {
        return params;
    }
}
