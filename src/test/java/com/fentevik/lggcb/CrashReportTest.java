/*
 * Drives the app through first-start consent, then throws from a worker thread and checks what
 * reaches the crash-report records of the TestBackend server. Each test saves the process-wide
 * default uncaught-exception handler first and puts it back afterwards, because one test installs
 * its own. Uploads are asynchronous, so reports are found by polling with TestBackend.until while
 * scanning the stored records for the message inside report.logInfo.logDetail. The cases cover
 * three behaviours: a report that carries the logged-in user, a report kept across a failed upload
 * and sent with the next one, and an IllegalStateException that is passed to the earlier handler
 * instead of being uploaded.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalbetro.newland.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Crash reports: after consent an uncaught exception is kept and uploaded to the crash service. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * The default handler as it was before the test. It is put back in restoreHandler so that a
     * handler installed by a test does not reach later tests in the same JVM.
     */
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void keepHandler() {
        before = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /** The user agrees on the first start; the app then starts its SDKs. */
    static void consent() {
        // The backend stand-in is up (and the app pointed at it) before the app first talks to it.
        TestBackend.SERVER.store();
        TestBackend.freshProcess();
        // Setting up StartActivity shows the consent dialog, and clicking tv_sure on the latest
        // dialog is the user's agreement that lets the app start its SDKs.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    /**
     * Throws t on a new thread so that it reaches the default uncaught-exception handler. A
     * checked Throwable is wrapped in AssertionError because a Runnable cannot throw it. join
     * returns only after the thread ends, and the handler runs on that thread before it ends, so
     * the handler has already run when this returns.
     */
    private static void crashInAWorker(Throwable t) throws InterruptedException {
        Thread worker = new Thread(() -> {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            throw new AssertionError(t);
        }, "worker");
        worker.start();
        worker.join();
    }

    private static List<JSONObject> reports() {
        return TestBackend.SERVER.store().records("crashReports");
    }

    /**
     * True when the logDetail of any stored report contains message. The list is re-read on each
     * call, so it works as an until condition.
     */
    private static boolean reported(String message) {
        for (JSONObject report : reports()) {
            if (report.getJSONObject("report").getJSONObject("logInfo").getString("logDetail").contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anUncaughtExceptionIsReportedWithTheUser() throws Exception {
        // Logging in before consent puts that user's phone into the report's userInfo.
        PushTest.logIn();
        consent();
        crashInAWorker(new NullPointerException("no waybill for id 42"));

        // Waits for the asynchronous upload, then keeps the last report whose logDetail names this
        // crash.
        TestBackend.until(() -> reported("no waybill for id 42"));
        JSONObject report = null;
        for (JSONObject r : reports()) {
            if (r.getJSONObject("report").getJSONObject("logInfo").getString("logDetail").contains("no waybill for id 42")) {
                report = r;
            }
        }
        assertEquals("LG_KLB", report.getString("appName"));
        assertEquals("13800000001", report.getJSONObject("userInfo").getString("phone"));
        assertEquals("1", report.getJSONObject("report").getString("alerts"));
    }

    @Test
    public void aReportWhoseUploadFailedIsSentWithTheNextOne() throws Exception {
        consent();
        AtomicInteger refused = new AtomicInteger();
        // A server that refuses the crash path and counts the attempts it gets. Pointing
        // newland.api at it sends the next upload there.
        HttpServer down = TestBackend.refusing("/luge/crash.do", refused);
        System.setProperty("newland.api", "http://localhost:" + down.getAddress().getPort());
        try {
            crashInAWorker(new NullPointerException("kept while the crash service is down"));
            // At least one refused attempt shows the first report was tried and failed while the
            // service was down.
            TestBackend.until(() -> refused.get() > 0);
        } finally {
            // The finally block restores the base URL and stops the refusing server even if the
            // wait times out, so later tests reach TestBackend again.
            System.setProperty("newland.api", TestBackend.SERVER.baseUrl());
            down.stop(0);
        }
        crashInAWorker(new ArithmeticException("sent once it is back"));
        TestBackend.until(() -> reported("sent once it is back"));
        // The first report arrives along with the second, so the failed one was kept and sent
        // again.
        assertTrue(reported("kept while the crash service is down"));
    }

    @Test
    public void stateErrorsGoToTheSystemHandlerAndAreNotReported() throws Exception {
        AtomicReference<Throwable> system = new AtomicReference<>();
        // Installed before consent, so it is the handler already in place when the app sets up
        // crash handling. It records whatever reaches it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> system.set(e));
        consent();
        IllegalStateException state = new IllegalStateException("window already attached");
        crashInAWorker(state);
        // No wait is needed here, because crashInAWorker joins only after the handler has run.
        assertSame(state, system.get());

        // A reported one that follows is the only one uploaded.
        crashInAWorker(new ArithmeticException("divide by zero in freight"));
        TestBackend.until(() -> reported("divide by zero in freight"));
        // It is checked only after a later report has arrived, so its absence means it was not
        // uploaded, rather than not uploaded yet.
        assertTrue(!reported("window already attached"));
    }
}
