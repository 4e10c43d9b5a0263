package com.pingan.pabrlib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.pabrlib.EventId;
import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.listener.DetectionListener;
import com.pingan.pabrlib.model.ModelWrapper;
import com.pingan.pabrlib.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the library's events and results to the DetectionListener of the running session, always
 * on the main thread. Without a listener they are only logged.
 */
public class EventManager {

    private static final String TAG = "PabrEventManager";
    private static final String INIT_ERROR_CODE = "90001";

    private static final EventManager INSTANCE = new EventManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile DetectionListener listener;

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * The listener of the current session; FaceInitiator.setDetectionListener hands it over.
     * A later call replaces it.
     */
    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /**
     * An event as named; a "%s" left in the name is dropped.
     */
    public void onEvent(String event, String msg) {
        dispatchEvent(fill(event), msg, null);
    }

    /**
     * A templated event: the "%s" in the name is filled with type, so "LivingDetect%s" with
     * "Exception" gives "LivingDetectException". type also goes into the event's data.
     */
    public void onEvent(String event, String msg, String type) {
        dispatchEvent(fill(event, type), msg, type);
    }

    /**
     * A server answer as an event. The last "%s" of the template becomes Success or Failed after
     * the answer's code; the ones before it take the names, so "%sReportInfo%s" with "Living"
     * gives "LivingReportInfoSuccess".
     */
    public void onSeverResultEvent(String template, ModelWrapper<?> wrapper, String... names) {
        boolean success = ServerModelHelper.isSuccess(wrapper);
        Object[] args = new Object[names.length + 1];
        System.arraycopy(names, 0, args, 0, names.length);
        args[names.length] = success ? EventId.Success : EventId.Failed;
        String event = fill(template, args);
        String msg = wrapper == null ? "no answer" : "code: " + wrapper.code + ", msg: " + wrapper.msg;
        dispatchEvent(event, msg, null);
    }

    public void onInitSuccess() {
        final String sceneCode = FaceInitiator.getInstance().getSceneCode();
        final String userId = FaceInitiator.getInstance().getUserId();
        Log.d(TAG, "init success");
        post(new Runnable() {
            @Override
            public void run() {
                DetectionListener l = listener;
                if (l != null) {
                    l.onInitSuccess(sceneCode, userId);
                }
            }
        });
    }

    /**
     * Init failure with the library's own text for the code: the init error text for 90001, the
     * general failure text otherwise.
     */
    public void onInitFailed(String errorCode) {
        int res = INIT_ERROR_CODE.equals(errorCode) ? R.string.pabr_tips_init_error : R.string.pabr_facerec_fail;
        onInitFailed(errorCode, text(res));
    }

    public void onInitFailed(final String errorCode, final String errorMsg) {
        Log.w(TAG, "init failed " + errorCode + " " + errorMsg);
        post(new Runnable() {
            @Override
            public void run() {
                DetectionListener l = listener;
                if (l != null) {
                    l.onInitFailed(errorCode, errorMsg);
                }
            }
        });
    }

    public void onFailed(final String errorCode, final String errorMsg) {
        Log.w(TAG, "failed " + errorCode + " " + errorMsg);
        post(new Runnable() {
            @Override
            public void run() {
                DetectionListener l = listener;
                if (l != null) {
                    l.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    public void onComplete(final String faceData, final String image, final int catchTimeoutNum) {
        Log.d(TAG, "complete");
        post(new Runnable() {
            @Override
            public void run() {
                DetectionListener l = listener;
                if (l != null) {
                    l.onComplete(faceData, image, catchTimeoutNum);
                }
            }
        });
    }

    private void dispatchEvent(final String event, String msg, String type) {
        final Map<String, Object> params = new HashMap<>(4);
        params.put("event", event);
        params.put("msg", msg);
        if (type != null) {
            params.put("type", type);
        }
        final String extraJson = new JSONObject(params).toString();
        Log.d(TAG, event + " " + msg);
        post(new Runnable() {
            @Override
            public void run() {
                DetectionListener l = listener;
                if (l != null) {
                    l.onEvent(event, extraJson, params);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Fills the "%s" slots in order; slots without a value are dropped.
     */
    private static String fill(String template, Object... values) {
        if (template == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int next = 0;
        int at;
        while ((at = template.indexOf("%s", from)) >= 0) {
            sb.append(template, from, at);
            if (next < values.length && values[next] != null) {
                sb.append(values[next]);
            }
            next++;
            from = at + 2;
        }
        sb.append(template.substring(from));
        return sb.toString();
    }

    private static String text(int res) {
        Context context = FaceDetectionApplication.getContext();
        return context == null ? "" : context.getString(res);
    }
}
