package com.fentevik.lggcb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in the tests talk to (one per test JVM), and a wait that runs the main looper. */
public final class TestBackend {

    public static final BackendServer SERVER = start();

    private TestBackend() {
    }

    private static BackendServer start() {
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty("newland.api", server.baseUrl());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new app process for the next test: the statics that outlive a Robolectric test are reset (the
     * screen stack, the "tapped or opened a page in the last half second" guards, ARouter's first
     * Application, FileProvider's shared folders, the event bus with the screens of earlier tests on it, and
     * the update dialog of one of them); the stand-in offers no upgrade.
     */
    public static void freshProcess() {
        SERVER.store().setVersion("1.0.0", "0", "", "", "0");
        com.fentevik.lggcb.base.AppManager.getAppManager().getActivityStack().clear();
        try {
            forgetLastOpen();
            forgetLastTap();
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field dialog = com.fentevik.lggcb.upgradeapp.UpdateManager.class.getDeclaredField("dialog");
            dialog.setAccessible(true);
            dialog.set(com.fentevik.lggcb.upgradeapp.UpdateManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** No H5 page opened in the last half second (the app's guard against opening two pages at once). */
    public static void forgetLastOpen() {
        zeroUtilTime("lastOpenWebTime");
    }

    /** No tap in the last half second (the app's guard against double taps). */
    public static void forgetLastTap() {
        zeroUtilTime("lastClickTime");
    }

    private static void zeroUtilTime(String field) {
        try {
            java.lang.reflect.Field time = com.fentevik.lggcb.util.Util.class.getDeclaredField(field);
            time.setAccessible(true);
            time.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start (null when none). */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + type.getName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a route the way the app does and creates the screen it starts. */
    public static <T extends Activity> T openRoute(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        return start(nextStarted(), type);
    }

    /** A server on a free port that answers posts to the path with HTTP 500, counting them (others get 404). */
    public static com.sun.net.httpserver.HttpServer refusing(String path, java.util.concurrent.atomic.AtomicInteger posts) {
        try {
            com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress("localhost", 0), 0);
            server.createContext(path, exchange -> {
                exchange.getRequestBody().readAllBytes();
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                posts.incrementAndGet();
            });
            server.start();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while, so that answers already on their way arrive. */
    public static void settle(long millis) {
        long end = android.os.SystemClock.uptimeMillis() + millis;
        until(() -> android.os.SystemClock.uptimeMillis() >= end);
    }

    /** Runs the main looper until the condition holds (the requests answer on worker threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
