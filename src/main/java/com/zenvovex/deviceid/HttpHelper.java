/*
 * Fetches a server-issued device ID over HTTP on a dedicated background thread. post queues a
 * message for the Worker's HandlerThread, whose handler calls sendRequest; that method reads the
 * DeviceApi registered through setApi, posts the signed JSON from buildRequestBody, parses and
 * verifies the reply, stores the ID and expiry through SpUtils and reports to the one listener set
 * by setListener. Because the thread has a single looper, queued requests run one after another.
 * The api and listener are read when a request runs, not when it is queued, so both should be set
 * before post.
 */
package com.zenvovex.deviceid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvovex.deviceid.sign.SignUtil;
import com.zenvovex.deviceid.utils.AppUtil;
import com.zenvovex.deviceid.utils.SpUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpHelper {

    /**
     * Codes passed to LgIdListener.onFailed; each failing branch of sendRequest passes one of
     * them.
     */
    interface ErrorCode {
        // 服务器返回reCode不为0
        int ERROR1001 = 1001;
        // 服务器返回reCode为空
        int ERROR1002 = 1002;
        // 服务器返回串为空
        int ERROR1003 = 1003;
        // 发送网络请求时出现异常，一般是网络异常、或者服务没有响应
        int ERROR1004 = 1004;
        // URL==NULL,直接返回
        int ERROR1005 = 1005;
        // api==null
        int ERROR1006 = 1006;
        // 返回的数据sign校验失败
        int ERROR1007 = 1007;

        /**
         * The result parsed, but lgDeviceId or sign is empty.
         */
        int ERROR1008 =1008;

        /**
         * Parsing the result field threw.
         */
        int ERROR1009 =1009;
    }

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile HttpHelper instance;
    private DeviceApi api;
    /**
     * Created with the singleton, so the background thread starts on the first getInstance call.
     */
    private Worker worker = new Worker();
    /**
     * Only one listener is kept; a later setListener replaces it, and a queued request reports to
     * whichever listener is set when it runs.
     */
    private LgIdListener listener;
    /**
     * Set on the first non-zero reCode and never cleared, so across the helper's lifetime at most
     * one automatic retry is queued.
     */
    private boolean retried;

    private HttpHelper() {}

    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    public DeviceApi getApi() {
        return api;
    }

    public void post() {
        // The message carries no data; handleMessage ignores it and each message triggers one full
        // sendRequest.
        Message msg = Message.obtain();
        worker.enqueue(msg);
    }

    public void setApi(DeviceApi api) {
        this.api = api;
    }

    public void setListener(LgIdListener listener) {
        this.listener = listener;
    }

    private class Worker {
        private Handler handler;
        private final Object lock = new Object();

        Worker() {
            HandlerThread thread = new HandlerThread("com.zenvovex.deviceid.HttpHelper.Worker", 1);
            thread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound to the background thread.
            handler = new FlushMessageHandler(thread.getLooper());
        }

        void enqueue(Message message) {
            synchronized (lock) {

                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }

        private class FlushMessageHandler extends Handler {
            FlushMessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                sendRequest();
            }
        }
    }

    /**
     * Runs on the worker thread; each early return or failure goes to the listener if one is set,
     * and only a reply whose sign verifies is stored.
     */
    private void sendRequest() {
        if (api == null) {
            if (listener != null) {
                listener.onFailed(ErrorCode.ERROR1006, "api==null");
            }
            return;
        }
        // The flavor picks the environment whose URL is used; an empty URL stops before any
        // connection is opened.
        String urlStr = AppUtil.getEnvironment(api.getConfig().getFlavor()).getUrl();
        if (TextUtils.isEmpty(urlStr)) {
            if (listener != null) {
                listener.onFailed(ErrorCode.ERROR1005, "url==null");
            }
            return;
        }
        OutputStreamWriter out = null;
            try {
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // Both limits are 30 seconds in milliseconds; exceeding either throws and ends as
                // ERROR1004.
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);

                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("android_version", AppUtil.getVersion(api.getContext()));
                // 设置成止，禁止重定向。
                conn.setInstanceFollowRedirects(false);
                // The body is written and flushed before getInputStream, which then waits for the
                // reply.
                conn.connect();
                out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                // 发送请求参数
                out.write(buildRequestBody());
                out.flush();

                // For an error status getInputStream throws, which lands in the outer catch as
                // ERROR1004.
                InputStream inputStream = conn.getInputStream();
                // readAll returns null if reading fails, and new String(null) then throws into the
                // outer catch.
                byte[] bytes = readAll(inputStream);
                String string = new String(bytes);
                if (TextUtils.isEmpty(string)) {
                    if (listener != null) {
                        listener.onFailed(ErrorCode.ERROR1003, "reCode==null");
                    }
                    return;
                }
                JSONObject jo = new JSONObject(string);
                // optString returns "" for absent keys, so a missing reCode reaches the empty
                // check below instead of throwing.
                String reCode = jo.optString("reCode");
                String reInfo = jo.optString("reInfo");
                String data = jo.optString("result");
                if (TextUtils.isEmpty(reCode)) {
                    if (listener != null) {
                        listener.onFailed(ErrorCode.ERROR1002, "res==null");
                    }
                    return;
                }
                // Only the literal "0" counts as success; any other code reports ERROR1001 and may
                // retry.
                if ("0".equals(reCode)) {
                    //成功
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject junObject = new JSONObject(data);
                            String lgDeviceId = junObject.optString("lgDeviceId");
                            String expireAtTimestamp = junObject.optString("expireAtTimestamp");
                            String timestamp = junObject.optString("timestamp");
                            String sign = junObject.optString("sign");
                            if (!TextUtils.isEmpty(lgDeviceId) && !TextUtils.isEmpty(sign)) {
                                // The reply's sign must verify over these three fields, in
                                // this order. A missing expiry or timestamp takes part as "".
                                String signOrigin = lgDeviceId + expireAtTimestamp + timestamp;
                                // The key is looked up by the same flavor that chose the URL.
                                String qstRasKey = AppUtil.getQstRasKey(api.getConfig().getFlavor());
                                if (SignUtil.rsaVerifyWhitSha256(qstRasKey, signOrigin, sign)) {
                                    // ID and expiry are stored before onSuccess, so LgDevice.post
                                    // can later answer from storage until that expiry passes.
                                    SpUtils.saveLgId(api.getContext(), lgDeviceId);
                                    SpUtils.saveLgIdTime(api.getContext(), expireAtTimestamp);
                                    if (listener != null) {
                                        // zxid and vender ID come from storage written by
                                        // LgDevice.initZxid, not from this reply.
                                        listener.onSuccess(lgDeviceId,SpUtils.getZXId(api.getContext()), SpUtils.getVenderId(api.getContext()));
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFailed(ErrorCode.ERROR1007, "sign 校验不通过");
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(ErrorCode.ERROR1008, "lgDeviceId==null || sign==null ");
                                }
                            }
                        } catch (Exception e) {
                            // Malformed result JSON is reported here as ERROR1009 rather than
                            // reaching the outer catch as ERROR1004.
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailed(ErrorCode.ERROR1009, "data 解析失败");
                            }
                        }
                    }

                } else {
                    if (listener != null) {
                        listener.onFailed(ErrorCode.ERROR1001, "reCode==" + reCode + reInfo);
                    }
                    // The retry is queued after the failure callback, so the listener first hears
                    // ERROR1001 and later the retried request's outcome.
                    if (!retried) {
                        retried = true;
                        post();
                    }

                }

            } catch (Exception e) {
                // Network errors, error statuses, failures in buildRequestBody and malformed outer
                // JSON all end here; the message passed on can be null.
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailed(ErrorCode.ERROR1004, e.getMessage());
                }
            } finally {
               // Closing the writer closes the connection's output stream; the input stream is
               // closed inside readAll.
               if (out!=null){
                   try {
                       out.close();
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
            }
    }


    /**
     * The device fields go into an inner JSON object whose plaintext is signed and whose
     * encryptToRSA form is sent as data, while aid, sid, an empty token, the timestamp and the
     * sign are plain fields of the envelope.
     */
    private String buildRequestBody() throws Exception {
        // One ts value feeds both the sign input and the ts field, so the two always match.
        String ts =""+System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("apptype", api.getConfig().getAppName());
        jsonObject.put("zxid", SpUtils.getZXId(api.getContext()));
        jsonObject.put("zxidInvalidTime", SpUtils.getZxIdInvalidTime(api.getContext()));
        jsonObject.put("umid", api.getConfig().getUmid());
        jsonObject.put("oaid", api.getConfig().getOaid());
        jsonObject.put("utdid", api.getConfig().getUtdid());
        jsonObject.put("venderid", SpUtils.getVenderId(api.getContext()));
        jsonObject.put("zxAppAid", SpUtils.getZxAppId(api.getContext()));
        JSONObject extInfo = new JSONObject();
        extInfo.put("version", AppUtil.getVersion(api.getContext()));
        extInfo.put("terminalType", "1");

        JSONObject res = new JSONObject();
        res.put("aid", AppUtil.getEnvironment(api.getConfig().getFlavor()).getAid());
        res.put("sid", AppUtil.getEnvironment(api.getConfig().getFlavor()).getSid());
        res.put("token", "");
        res.put("ts", ts);
        // encrytSign receives aid, sid, ts, the same empty token as the token field, the plaintext
        // device JSON and the environment's sign value, so the sign covers the fields before
        // encryption.
        res.put("sign", SignUtil.encrytSign(AppUtil.getEnvironment(api.getConfig().getFlavor()).getAid(), AppUtil.getEnvironment(api.getConfig().getFlavor()).getSid(), ts, "", jsonObject.toString(), AppUtil.getEnvironment(api.getConfig().getFlavor()).getSign()));
        res.put("data", SignUtil.encryptToRSA(jsonObject.toString(), api.getConfig().getFlavor()));
        res.put("ext", extInfo);

        return res.toString();
    }

    /**
     * Copies the stream into memory in 8 KB chunks until read returns -1 at end of stream, returns
     * null if a read throws, and closes both streams either way.
     */
    private byte[] readAll(InputStream inputStream) {
        BufferedInputStream in = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(byteArrayOutputStream);
        byte[] buf = new byte[1024 * 8];
        int s = -1;
        try {
            while ((s = in.read(buf)) > 0) {
                out.write(buf, 0, s);
            }
            out.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
