package com.fentevik.lggcb.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.webview.BaseWebviewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

/**
 * For the web container tests: a login through the app's own LoginManager steps against the backend
 * stand-in (SMS code, code login, project config, as the login screen runs them), and the H5 page an
 * app call opens, with the engine view that holds the bridges and the scripts the app sends back.
 */
final class H5Session {

    static final String MOBILE = "13800000001";
    static final String ORG = "88001";

    private H5Session() {
    }

    /**
     * What a fresh process has: no H5 page opened in the last half second (the app's guard against
     * double taps keeps the time of the last one) and no screens on the app's stack.
     */
    static void freshProcess() {
        TestBackend.SERVER.store();
        TestBackend.freshProcess();
    }

    /** No H5 page opened in the last half second. */
    static void forgetLastOpen() {
        TestBackend.forgetLastOpen();
    }

    /** Logs the seeded user in and picks its project; the menu of that project is then cached. */
    static void logIn(String mobile, String orgId) {
        AtomicReference<String> state = new AtomicReference<>();
        LoginManager.getVerifyCode("", mobile, new LoginManager.GetMobileNoVerifyCodeCallback() {
            @Override
            public void onSuccess() {
                state.set("code");
            }

            @Override
            public void onFailed(String message) {
                state.set("failed " + message);
            }
        });
        TestBackend.until(() -> state.get() != null);
        if (!"code".equals(state.get())) {
            throw new AssertionError(state.get());
        }
        AtomicReference<LoginManager.LoginInfo> info = new AtomicReference<>();
        state.set(null);
        LoginManager.login("", mobile, TestBackend.SERVER.store().lastSmsCode(mobile),
                new LoginManager.LoginResultCallback() {
                    @Override
                    public void loginSuccess(LoginManager.LoginInfo loginInfo) {
                        info.set(loginInfo);
                        state.set("in");
                    }

                    @Override
                    public void loginFailed(String message) {
                        state.set("failed " + message);
                    }
                });
        TestBackend.until(() -> state.get() != null);
        if (!"in".equals(state.get())) {
            throw new AssertionError(state.get());
        }
        state.set(null);
        LoginManager.loginConfig(RuntimeEnvironment.getApplication(), "", info.get().userId, info.get().token, orgId,
                new LoginManager.LoginConfigCallback() {
                    @Override
                    public void onSuccess() {
                        state.set("config");
                    }

                    @Override
                    public void onFailed(String message) {
                        state.set("failed " + message);
                    }
                });
        TestBackend.until(() -> state.get() != null);
        if (!"config".equals(state.get())) {
            throw new AssertionError(state.get());
        }
    }

    /** Logs the seeded user in; the main screen then opens as the login opens it (its project config routes there). */
    static MainActivity startMain() {
        return startMain(MOBILE, ORG);
    }

    static MainActivity startMain(String mobile, String orgId) {
        logIn(mobile, orgId);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the login did not open the main screen: " + intent);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The next activity the app started, built and shown. */
    static Activity startNext(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("nothing started");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens an H5 page the way the app does (IntentUtil.goWebViewActivity) from the given screen. */
    static BaseWebviewActivity openPage(Activity from, String url) {
        IntentUtil.goWebViewActivity(from, url);
        return (BaseWebviewActivity) startNext(from);
    }

    static ShadowWebView engine(BaseWebviewActivity page) {
        return engine(page.getWebView());
    }

    static ShadowWebView engine(com.tencent.smtt.sdk.WebView view) {
        return Shadows.shadowOf((WebView) view.getView());
    }

    /** The engine reports that it starts and finishes loading the page it was given. */
    static void pageLoads(com.tencent.smtt.sdk.WebView view) {
        WebView engineView = (WebView) view.getView();
        ShadowWebView engine = Shadows.shadowOf(engineView);
        String url = engine.getLastLoadedUrl();
        engine.getWebViewClient().onPageStarted(engineView, url, null);
        engine.getWebViewClient().onPageFinished(engineView, url);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The last script the app sent to the page, once it starts with the given prefix. */
    static String answer(com.tencent.smtt.sdk.WebView view, String prefix) {
        TestBackend.until(() -> {
            String last = engine(view).getLastLoadedUrl();
            return last != null && last.startsWith(prefix);
        });
        return engine(view).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    static <T> T bridge(BaseWebviewActivity page, String name) {
        return (T) engine(page).getJavascriptInterface(name);
    }
}
