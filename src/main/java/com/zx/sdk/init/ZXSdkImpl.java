/*
 * Runs SDK setup and zxid delivery on a background executor, guarded by two atomic flags. init
 * marks the instance initialized and loads config off-thread, clearing the flag if loading fails.
 * start runs at most one pass at a time: load config if needed, report, then send the zxid to the
 * listener. The wrapping listener clears the started flag on zxid messages so start can run again,
 * and start called before init ends in an error message.
 */
package com.zx.sdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zx.module.base.Listener;
import com.zx.sdk.identity.ZidUtils;
import com.zx.sdk.core.config.SdkConfig;
import com.zx.sdk.core.service.ConfigStore;
import com.zx.sdk.core.service.SdkReporter;
import com.zx.sdk.core.stats.SdkStats;
import com.zx.sdk.core.stats.TimeRecorder;
import com.zx.sdk.util.DebugLog;
import com.zx.sdk.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ZXSdkImpl implements ZXSdk {

    // SDK是否启动过
    private final AtomicBoolean started = new AtomicBoolean(false);

    // SDK是否初始化过
    final AtomicBoolean initialized = new AtomicBoolean(false);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Listener listener; // 结果回调

    /**
     * Errors reach the listener as error JSON, whose wrapper clears started; with no listener,
     * started is cleared directly so a later start can retry.
     */
    private void startAsync() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkInitialized();
                    startInternal();
                } catch (Throwable e) {
                    String errorJson = ZidUtils.buildErrorJson(e.getMessage());
                    Listener current = listener;
                    if (current != null) {
                        current.onMessage("MESSAGE_ON_ZXID_RECEIVED", errorJson);
                    } else {
                        resetStarted();
                    }
                    DebugLog.debug("ZXCore start failed: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public String getZxid(boolean force) {
        if (force) {
            return SdkConfig.getZxid();
        } else {
            // Non-forced reads return null for an empty, malformed or expired zid.
            return ZidUtils.isZidExpired(SdkConfig.zxid) ? null : SdkConfig.getZxid();
        }
    }

    @Override
    public void start() {
        if (started.compareAndSet(false, true)) {
            startAsync();
        }
    }

    @Override
    public void init(final Context context) {
        try {
            // getAndSet lets only the first call schedule the load; a failed load resets the flag
            // so init can be retried.
            if (initialized.getAndSet(true)) {
                return;
            }
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SdkConfig.init(context);
                    } catch (Throwable e) {
                        DebugLog.debug("ZXCore init failed: " + e.getMessage());
                        initialized.set(false);
                    }
                }
            });
        } catch (Throwable e) {
            DebugLog.debug("ZXCore init failed: " + e.getMessage());
            initialized.set(false);
        }
    }

    @Override
    public void setListener(final Listener listener) {
        // Every message is forwarded to the given listener, after started is reset for zxid
        // messages.
        this.listener = new Listener() {
            @Override
            public void onMessage(String msgType, String msg) {
                // 收到zxid回调后重置started，允许再次启动
                if (msgType.equals("zxid") ||
                        msgType.equals("MESSAGE_ON_ZXID_RECEIVED")) {
                    resetStarted();
                }
                listener.onMessage(msgType, msg);
            }
        };
    }

    void resetStarted() {
        this.started.set(false);
    }

    /**
     * Runs on the executor thread, so listener callbacks arrive there, not on the main thread.
     */
    void startInternal() throws Exception {
        String oldZxid = SdkConfig.zxid;
        long startTimeStamp = System.currentTimeMillis();
        SdkStats.INSTANCE.init();
        TimeRecorder.start(startTimeStamp);
        if (!SdkConfig.configLoaded) {
            ConfigStore.load();
        }
        SdkReporter.report();

        String successJson = ZidUtils.buildSuccessJson();
        // 回调zxid
        listener.onMessage("MESSAGE_ON_ZXID_RECEIVED", successJson);
        // CHANGED is sent only when the zxid read before the pass differs from the one after it,
        // including a change from null to a value.
        if (!TextUtils.equals(oldZxid, SdkConfig.zxid)) {
            listener.onMessage("MESSAGE_ON_ZXID_CHANGED", successJson);
        }
    }

    void checkInitialized() {
        if (!initialized.get()) {
            throw new IllegalStateException("ZXSdkImpl not init, should init firstly");
        }
    }
}
