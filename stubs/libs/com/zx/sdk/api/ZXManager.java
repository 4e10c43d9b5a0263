// Stand-in for the ZX device-id SDK's ZXManager (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zx.module.base.Listener;
import com.zx.sdk.init.ZXSdk;
import com.zx.sdk.init.ZXSdkImpl;
import com.zx.sdk.util.FileLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the SDK: hands every call on to one {@link ZXSdkImpl}.
 */
public final class ZXManager {

    private static final String MESSAGE_ON_ZXID_RECEIVED = "MESSAGE_ON_ZXID_RECEIVED";

    private static final ZXSdk sdk = new ZXSdkImpl();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listeners waiting for the running start; all of them get its result.
     */
    private static final List<ZXIDListener> pending = new ArrayList<>();

    private static volatile boolean permissionDialogAllowed = true;

    private ZXManager() {
    }

    public static void init(Context context) {
        sdk.init(context);
    }

    /**
     * Whether the SDK may ask the user for runtime permissions. The id is built only from what
     * needs no runtime permission, so no dialog is shown either way.
     */
    public static void allowPermissionDialog(boolean allow) {
        permissionDialogAllowed = allow;
    }

    /**
     * Starts the SDK (or joins a start already running) and answers the listener with the
     * current id. Fails with code 10000 when {@link #init(Context)} was not called first.
     */
    public static void getZXID(final ZXIDListener listener) {
        synchronized (pending) {
            pending.add(listener);
        }
        sdk.setListener(new Listener() {
            @Override
            public void onMessage(String msgType, String msg) {
                // MESSAGE_ON_ZXID_CHANGED follows a received message with the same JSON, so
                // only the received one is answered.
                if (MESSAGE_ON_ZXID_RECEIVED.equals(msgType)) {
                    deliver(msg);
                }
            }
        });
        sdk.start();
    }

    private static void deliver(String msg) {
        final List<ZXIDListener> listeners;
        synchronized (pending) {
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        int code;
        String message;
        ZXID zxid = null;
        try {
            JSONObject json = new JSONObject(msg);
            code = json.optInt("code", 10000);
            message = json.optString("message");
            if (code == 0) {
                zxid = ZXID.fromString(json.optString("data"));
            }
        } catch (Exception e) {
            FileLogger.logDebugError(e);
            code = 10000;
            message = e.getMessage();
        }
        final int resultCode = code;
        final String resultMessage = message;
        final ZXID result = zxid;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZXIDListener l : listeners) {
                    if (l == null) {
                        continue;
                    }
                    if (resultCode == 0) {
                        l.onSuccess(result);
                    } else {
                        l.onFailed(resultCode, resultMessage);
                    }
                }
            }
        });
    }
}
