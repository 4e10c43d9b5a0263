package com.ms.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * Process-wide tracking settings. startAutoTrack takes the config and begins watching activities;
 * events are recorded only after openTrack.
 */
public class EventTrackDataAPI {

    private static final String CACHE_DIR_NAME = "ms_analytics";

    private static volatile EventTrackDataAPI instance;

    private volatile Context context;
    private volatile boolean track;
    private volatile boolean ignoredResourceId;
    private volatile Callback callback;
    private volatile String encodeData;

    private String userUniqueId;
    private String userUniqueIdType;
    private String bizProject;
    private String bizLine;
    private String browserKernel;
    private String appid;
    private String sign;

    /**
     * Values the app supplies when an event is built or uploaded.
     */
    public interface Callback {
        /** Address the event files are posted to. */
        String getUploadUrl();

        /** Current user's id, sent as ext.suid. */
        String getUserId();

        /** Gateway token sent with each upload. */
        String getGwToken();
    }

    private EventTrackDataAPI() {
    }

    public static EventTrackDataAPI getInstance() {
        if (instance == null) {
            synchronized (EventTrackDataAPI.class) {
                if (instance == null) {
                    instance = new EventTrackDataAPI();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the config and starts watching the application's activities. The callback and the
     * encoded data should be set before, since the files left from earlier runs are uploaded
     * straight away. A second call for the same application only replaces the config.
     */
    public void startAutoTrack(Application application, EventTrackConfig config) {
        this.userUniqueId = config.getUserUniqueId();
        this.userUniqueIdType = config.getUserUniqueIdType();
        this.bizProject = config.getBizProject();
        this.bizLine = config.getBizLine();
        this.browserKernel = config.getBrowserKernel();
        this.appid = config.getAppid();
        this.sign = config.getSign();
        if (context == application.getApplicationContext()) {
            return;
        }
        AnalyticsConstant.cachePath = application.getFilesDir().getAbsolutePath()
                + File.separator + CACHE_DIR_NAME;
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new TrackActivityLifecycleCallbacks(application));
    }

    /**
     * Turns event recording on.
     */
    public void openTrack() {
        track = true;
    }

    /**
     * True once openTrack was called and startAutoTrack has given the context.
     */
    public boolean isTrack() {
        return track && context != null;
    }

    /**
     * With true, views, dialogs and pages are recorded only when they carry an explicit tag id.
     */
    public void setIgnoredResourceId(boolean ignoredResourceId) {
        this.ignoredResourceId = ignoredResourceId;
    }

    public boolean isIgnoredResourceId() {
        return ignoredResourceId;
    }

    /**
     * Whether page events of this activity are skipped: only a missing activity is.
     */
    public boolean isInored(Activity activity) {
        return activity == null;
    }

    public Context getContext() {
        return context;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Encrypted text sent as the "data" field of each upload and mixed into its signature.
     */
    public String getEncodeData() {
        return encodeData;
    }

    public void setEncodeData(String encodeData) {
        this.encodeData = encodeData;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getUserUniqueIdType() {
        return userUniqueIdType;
    }

    public String getBizProject() {
        return bizProject;
    }

    public String getBizLine() {
        return bizLine;
    }

    public String getBrowserKernel() {
        return browserKernel;
    }

    public String getAppid() {
        return appid;
    }

    public String getSign() {
        return sign;
    }
}
