/*
 * Builds tracking events and stores or forwards them. Four builders (the JS API call, dialog,
 * network-result and H5-load events) each put their own keys in a property object. They wrap it
 * with createFileBaseJsonData, which adds user, time and project fields and nests the properties
 * under "ext". They then add the event type and resource fields and insert the record into the
 * SDK's local EventTrackDbManager store. Click events are handed to AopUtil instead, and the tag
 * helpers mark views for the SDK. Every builder catches its exceptions, so any failure simply
 * drops the event.
 */
package com.fentevik.lggcb.analytics;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.AnalyticsConstant;
import com.ms.analytics.android.sdk.AopUtil;
import com.ms.analytics.android.sdk.EventTrackDataAPI;
import com.ms.analytics.android.sdk.EventTrackDbManager;
import com.ms.analytics.android.sdk.db.EventTrack;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.util.FastJson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyseHelper {

    /**
     * Always posts, even when called on the main thread, so the runnable runs later rather than
     * inline; a new main-looper Handler is created on each call.
     */
    public static void runOnUi(Runnable runnable) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(runnable);
    }

    /**
     * Returns at once for a null WebView. Otherwise the whole event, including the
     * webView.getUrl() read, is built on the main thread.
     */
    public static void ms_log_js_api_call(String method, final WebView webView)
    {
        if (webView == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    JSONObject blockProperty = new JSONObject();
                    blockProperty.put("method", method);
                    String url = webView.getUrl();
                    // A page with no URL yet produces no event.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    String[] split = url.split("\\?");
                    blockProperty.put("url", split[0]);
                    blockProperty.put("fullUrl", url);

                    JSONObject jsonObject = createFileBaseJsonData(blockProperty);
                    if (jsonObject == null) {
                        return;
                    }

                    // JS API calls are recorded as "error" events whose resource name is the
                    // called method.
                    jsonObject.put("eventType", "error");
                    jsonObject.put("resourcePath", "");
                    jsonObject.put("resourceName", method);
                    jsonObject.put("resourceId", "ms_log_js_api_call");
                    jsonObject.put("belongResourcePath", "");
                    jsonObject.put("belongResourceName", "");
                    jsonObject.put("belongResourceId", "");

                    EventTrackDbManager dbManager = EventTrackDbManager.getInstance(
                            EventTrackDataAPI.getInstance().getContext());
                    dbManager.insert(new EventTrack(jsonObject));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        runOnUi(runnable);
    }



    /**
     * Returns null on any exception, such as a missing SDK callback, and every caller then skips
     * the event.
     */
    public static JSONObject createFileBaseJsonData(JSONObject propertyJson) {
        try {
            // A local SimpleDateFormat per call avoids sharing that non-thread-safe class across
            // threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            JSONObject eventInfo = new JSONObject();

            // The readable time always uses Asia/Shanghai, whatever the device zone.
            // eventHappenedTimestamp is the zone-free epoch milliseconds stored as text.
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            eventInfo.put("userUniqueId", EventTrackDataAPI.getInstance().getUserUniqueId());
            eventInfo.put("eventHappenedTime",  sdf.format(date));
            eventInfo.put("eventHappenedTimestamp", date.getTime()+"");
            eventInfo.put("userUniqueIdType", EventTrackDataAPI.getInstance().getUserUniqueIdType());
            eventInfo.put("resourceType", "client");
            eventInfo.put("bizProject", EventTrackDataAPI.getInstance().getBizProject());
            eventInfo.put("bizLine",EventTrackDataAPI.getInstance().getBizLine());

            JSONObject ext = new JSONObject();
            ext.put("suid", EventTrackDataAPI.getInstance().getCallback().getUserId());

            ext.put("browserKernel", EventTrackDataAPI.getInstance().getBrowserKernel());
            ext.put("openedUniqueId", AnalyticsConstant.UUID);



            // Properties are copied into ext after the fixed keys, so a property named suid,
            // browserKernel or openedUniqueId replaces that value.
            Iterator<String> it = propertyJson.keys();
            while (it.hasNext()) {
                String key = it.next();
                ext.put(key, propertyJson.get(key));
            }


            eventInfo.put("ext", ext);

            return eventInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * json字符串转json对象
     * @param json json字符串
     */
    private static JSONObject parseJsonOrEmpty(String json) {
        // A null or empty string becomes an empty object. Malformed JSON is printed and also
        // yields an empty object, never null.
        try {
            if (TextUtils.isEmpty(json)) {
                json = "{}";
            }
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new JSONObject();
    }

    /**
     * json字符串作为入参的埋点
     */
    public static void buildPointJsonStr(String viewId, String category, String name) {
        // Despite its name, `name` carries the JSON text of the event parameters.
        buildPoint(viewId,category,parseJsonOrEmpty(name));
    }


    public static void buildPoint(String viewId, String category, JSONObject params) {
        AopUtil.buildClickEvent(viewId,category,params);
    }

    public static void buildClickPoint(String category, String name) {
        // Builds the event with an empty view id.
        AopUtil.buildEvent("",category,name);
    }

    public static JSONObject createJSONObject(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null value makes JSONObject drop the key, so the result is then empty.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createJSONObject(Object jsonObject) {
        try {
            // Converts any object by serializing it with FastJson and parsing the result back.
            // Failure yields an empty object.
            JSONObject json = new JSONObject(FastJson.toJSONString(jsonObject));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        } return new JSONObject();
    }


    /**
     * Mutates the caller's object; a put failure is printed and ignored.
     */
    public static void addJSONObject(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void buildDialogPoint(String extJson) {
        try {
            JSONObject blockProperty = new JSONObject();
            // The text is stored as-is under "desc" and is not parsed as JSON.
            blockProperty.put("desc", extJson);

            JSONObject jsonObject = createFileBaseJsonData(blockProperty);
            if (jsonObject == null) {
                return;
            }

            jsonObject.put("eventType", "in");
            jsonObject.put("resourcePath", "");

            jsonObject.put("resourceId", "xdl_client_page2003_other5964");
            jsonObject.put("belongResourcePath", "");
            jsonObject.put("belongResourceName", "");
            jsonObject.put("belongResourceId", "");

            EventTrackDbManager dbManager = EventTrackDbManager.getInstance(
                    EventTrackDataAPI.getInstance().getContext());
            dbManager.insert(new EventTrack(jsonObject));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 接口成功/失败埋点
     * @param code  接口返回的code
     * @param requestInfo 请求参数
     * @param msg 接口返回的msg
     */

    public static void buildNetInterfacePoint(int code,String successCode, String api,String
            requestInfo,String msg) {
        try {
            JSONObject blockProperty = new JSONObject();

            // Example: code 404 gives type "5" with status 404, and -1 gives type "5" with no
            // status. Code 200 with successCode "1001" gives type "6" with status "1001". Code 200
            // with successCode "0" gives type "7".
            if(code != 200){
                //接口失败
                blockProperty.put("blockType", "5");
                if(code != -1)
                    blockProperty.put("blockStatus", code);
            }else{
                // TextUtils.equals handles null, so a null successCode counts as a failure (type
                // "6").
                if(!TextUtils.equals("0",successCode)){
                    //接口失败
                    blockProperty.put("blockType", "6");
                    blockProperty.put("blockStatus", successCode);
                }else{
                    //接口成功
                    blockProperty.put("blockType", "7");
                }

            }

            blockProperty.put("blockMessage", msg);
            JSONObject errorStack = new JSONObject();
            // The request parameters are nested under errorStack.requestInfo rather than placed at
            // the top level.
            errorStack.put("requestInfo", requestInfo);

            blockProperty.put("errorStack", errorStack);

            JSONObject jsonObject = createFileBaseJsonData(blockProperty);
            if (jsonObject == null) {
                return;
            }

            jsonObject.put("eventType", "error");
            jsonObject.put("resourcePath", "");

            // The API path becomes the resource id, so events are grouped per endpoint.
            jsonObject.put("resourceId", api);
            jsonObject.put("belongResourcePath", "");
            jsonObject.put("belongResourceName", "");
            jsonObject.put("belongResourceId", "");

            EventTrackDbManager dbManager = EventTrackDbManager.getInstance(
                    EventTrackDataAPI.getInstance().getContext());
            dbManager.insert(new EventTrack(jsonObject));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * H5页面加载埋点上报
     */
    public static void buildUrlInPoint(String url) {
        try {
            JSONObject blockProperty = new JSONObject();
            JSONObject errorStack = new JSONObject();
            blockProperty.put("url", url);
            JSONObject jsonObject = createFileBaseJsonData(blockProperty);
            if (jsonObject == null) {
                return;
            }

            jsonObject.put("eventType", "in");
            jsonObject.put("resourcePath", "");

            // Every H5 load uses this one fixed resource id; the page is distinguished only by
            // ext.url.
            jsonObject.put("resourceId", "xdl_app_load_h5");
            jsonObject.put("belongResourcePath", "");
            jsonObject.put("belongResourceName", "");
            jsonObject.put("belongResourceId", "");

            EventTrackDbManager dbManager = EventTrackDbManager.getInstance(
                    EventTrackDataAPI.getInstance().getContext());
            dbManager.insert(new EventTrack(jsonObject));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置需要埋点的控件的tag
     */
    public static void setClickTag(View view, String tag){
        // Nothing is tagged when the tag is empty or the view is null.
        if (TextUtils.isEmpty(tag))
            return;
        if (view == null)
            return;
        // Uses a keyed tag, so the view's plain setTag(Object) value is left untouched.
        view.setTag(R.id.ms_analytics_tag_view_id,tag);
    }

    /**
     * 设置fragment tag
     */
    public static void setFragmentTag(View view, String tag){
        if (TextUtils.isEmpty(tag))
            return;
        if (view == null)
            return;
        view.setTag(R.id.ms_analytics_tag_view_fragment_name,tag);
    }



}
