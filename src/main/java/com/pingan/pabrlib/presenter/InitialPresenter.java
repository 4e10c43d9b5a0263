/*
 * Loads what a face check needs before it starts: a session token, the server config that becomes
 * a FaceDetectConfig, and manual review data. initSDK reuses a stored token when it is still valid
 * and goes straight to the config request. Otherwise init calls the business init API, stores the
 * returned token and then asks for the config. Failures go through initFailed and success through
 * initSuccess; each reports to EventManager and then calls finish. openEnvironment stores a
 * handler and listener so a caller can receive the outcome.
 */
package com.pingan.pabrlib.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.helper.ServerModelHelper;
import com.pingan.pabrlib.http.OkCallBack;
import com.pingan.pabrlib.http.TokenManager;
import com.pingan.pabrlib.http.clients.ClientsFactory;
import com.pingan.pabrlib.model.FaceDetectConfig;
import com.pingan.pabrlib.model.ManualReview;
import com.pingan.pabrlib.model.ModelWrapper;
import com.pingan.pabrlib.model.ServerConfig;
import com.pingan.pabrlib.model.ServerResult;
import com.pingan.pabrlib.presenter.base.LoadingPresenter;
import com.pingan.pabrlib.util.Log;

import okhttp3.Call;

/**
 * 初始化数据
 */
public class InitialPresenter extends LoadingPresenter {
    private static final String TAG="InitialPresenter";
    static{
        // Loaded with the class, before load or any other native member can run.
        System.loadLibrary("face_detect");
    }
    private boolean noneEnv;
    private FaceDetectConfig config;
    private ManualReview manualReview;
    private Handler handler=new Handler(Looper.getMainLooper());
    private Call initRequest;

    private EnvListener envListener;
    private Handler envHandler;

    public InitialPresenter(boolean noneEnv) {
        this.noneEnv = noneEnv;
    }

    public InitialPresenter() {
        this(false);
    }

    /**
     * Told on the handler given to openEnvironment once the environment is loaded (review set)
     * or failed (review null, code and msg say why).
     */
    public interface EnvListener {
        void onResult(int code, String msg, ManualReview review);
    }

    /**
     * Loads the environment (token, server config, manual review); the result goes to listener
     * on handler.
     */
    public void openEnvironment(Context context, Handler handler, EnvListener listener) {
        // Handler and listener are stored before load is called, so they are in place by the time
        // loading ends.
        this.envHandler = handler;
        this.envListener = listener;
        load();
    }

    /** Whether loading ended without a config. */
    public boolean isFail() {
        // config is null until loading produces one, and initFailed(code) sets it back to null.
        // This therefore also reads true while loading is still in progress.
        return config == null;
    }

    public FaceDetectConfig getFaceDetectConfig() {
        return config;
    }

    @Override
    public native void load();

    private void initSDK(){
        // A still-valid local token skips the init request and its round trip.
        if(TokenManager.getInstance().isTokenValidate()) {
            EventManager.getInstance().onEvent("TokenValidate","本地token有效");
            getServerConfig();
        }else{
            init();
        }
    }

    private void init(){
        // The returned Call is kept in initRequest; the callback continues the chain.
        initRequest = ClientsFactory.getBusinessClients().init(new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(ModelWrapper<ServerResult> ret) {
                EventManager.getInstance().onSeverResultEvent("FaceRecInit%s",ret);
                // On success the new token is stored before getServerConfig runs, so the config
                // request goes out with it.
                if (ServerModelHelper.isSuccess(ret)) {//初始化成功
                    TokenManager.getInstance().setToken(ret.model.token);
                    getServerConfig();
                } else {
                    // A rejected reply is reported with code 90003, and the server message goes
                    // only to the log.
                    initFailed("90003");
                    Log.w(TAG,ret.msg);
                }
            }

            @Override
            public native void onFail(String message);
        });
    }

    private native void getServerConfig();

    private void initFailed(String errorCode) {
        // Clearing config makes isFail return true.
        config = null;
        EventManager.getInstance().onInitFailed(errorCode);
        finish();
    }

    private void initFailed(String errorCode,String message) {
        // Unlike the one-argument form, this leaves config as it was, so isFail reflects whatever
        // config already held.
        EventManager.getInstance().onInitFailed(errorCode,message);
        finish();
    }

    private void initSuccess() {
        EventManager.getInstance().onInitSuccess();
        finish();
    }

    private native void finish();

    private native void resolveConfig(ServerConfig config);

    private native void handleConfigError(ServerConfig config);

    public native FaceDetectConfig getConfig();

    public native ManualReview getManualReview();

    public native boolean getFinish();

    public native void onDestroy();
}
