package com.pingan.pabrlib.http.clients;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pingan.pabrlib.FaceDetection;
import com.pingan.pabrlib.Global;
import com.pingan.pabrlib.http.HttpUrls;
import com.pingan.pabrlib.http.OkCallBack;
import com.pingan.pabrlib.http.TokenManager;
import com.pingan.pabrlib.model.DataReport;
import com.pingan.pabrlib.model.ModelWrapper;
import com.pingan.pabrlib.model.ServerResult;
import com.pingan.pabrlib.util.Log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the service: JSON posted to the current host (HttpUrls), the answer read into a
 * ModelWrapper. Callbacks run on the main thread.
 */
public class Clients {

    private static final String TAG = "PabrClients";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Type RESULT_TYPE = new TypeToken<ModelWrapper<ServerResult>>() {
    }.getType();

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Clients(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Asks for a token with the app's ids; the body is signed with the app key (HMAC-SHA256 over
     * appId, systemId, deviceId and the timestamp).
     */
    public Call init(OkCallBack<ModelWrapper<ServerResult>> callBack) {
        JsonObject body = new JsonObject();
        String timestamp = String.valueOf(System.currentTimeMillis());
        body.addProperty("appId", Global.appId);
        body.addProperty("systemId", Global.systemId);
        body.addProperty("deviceId", Global.deviceId);
        body.addProperty("sdkVersion", FaceDetection.getSdkVersion());
        body.addProperty("timestamp", timestamp);
        body.addProperty("sign", sign(Global.appId + Global.systemId + Global.deviceId + timestamp));
        return post(HttpUrls.INIT, body.toString(), callBack);
    }

    public Call reportInfo(DataReport dataReport, OkCallBack<ModelWrapper<ServerResult>> callBack) {
        return post(HttpUrls.REPORT_INFO, gson.toJson(dataReport), callBack);
    }

    public Call reportLogInfo(DataReport dataReport, OkCallBack<ModelWrapper<ServerResult>> callBack) {
        return post(HttpUrls.REPORT_LOG_INFO, gson.toJson(dataReport), callBack);
    }

    /**
     * Asks the service to open a manual review call.
     */
    public Call startPaPhone(OkCallBack<ModelWrapper<ServerResult>> callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", Global.appId);
        body.addProperty("deviceId", Global.deviceId);
        return post(HttpUrls.START_PA_PHONE, body.toString(), callBack);
    }

    private Call post(String path, String json, final OkCallBack<ModelWrapper<ServerResult>> callBack) {
        Request.Builder builder = new Request.Builder()
                .url(HttpUrls.getHostURL(path))
                .post(RequestBody.create(JSON, json));
        String token = TokenManager.getInstance().getToken();
        if (token != null) {
            builder.header("token", token);
        }
        if (Global.appId != null) {
            builder.header("appId", Global.appId);
        }
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, path + " failed: " + e);
                fail(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(callBack, "http " + response.code());
                        return;
                    }
                    final ModelWrapper<ServerResult> wrapper = gson.fromJson(body.string(), RESULT_TYPE);
                    if (wrapper == null) {
                        fail(callBack, "empty answer");
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(wrapper);
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    fail(callBack, String.valueOf(e.getMessage()));
                }
            }
        });
        return call;
    }

    private void fail(final OkCallBack<?> callBack, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(msg);
            }
        });
    }

    private static String sign(String data) {
        if (Global.appKey == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Global.appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            Log.e(e);
            return "";
        }
    }
}
