/*
 * Drives the bills page's bridge end to end. downloadBillsFile asks the test backend for one
 * carrier's month and reports back through the "AppJSApi_BackDownloadBillStatus" script with
 * "isDonwload". A CSV named after the carrier and month is written under
 * WXFileShareUtil.getPath(), and a SecLevelWebviewActivity share page starts. shareBillsFile then
 * hands that same file to WeChat. setUp gives each test a fresh process, a logged-in main screen,
 * the page and its "AndroidAppJs" bridge before any bridge call.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.share.WXFileShareUtil;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A page downloads a bill period as a file and hands the file to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class BillFileTest {

    /**
     * The file name the app builds from carrierOrgName and screenTime; the file path, the share
     * page URL and both WeChat extras are all checked against it.
     */
    private static final String NAME = "账单_顺达运输_2026-11.csv";

    private BaseWebviewActivity page;
    private JsApp app;

    @Before
    public void setUp() {
        H5Session.freshProcess();
        page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/bills");
        app = H5Session.bridge(page, "AndroidAppJs");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aBillPeriodIsSavedAsAFileAndSharedToWeChat() throws Exception {
        // Clears the half-second double-tap guard that opening /h5/bills armed, so the share page
        // the download starts is not dropped as a repeat; the empty-period test needs no such step
        // because it expects no page.
        H5Session.forgetLastOpen(); // the user asks for the file a while after the page opened
        app.downloadBillsFile("{\"type\":\"1\",\"carrierOrgId\":\"77001\",\"carrierOrgName\":\"顺达运输\",\"orgId\":\"88001\",\"screenTime\":\"2026-11\"}");
        // "1" marks a written file; the empty-period test expects "0" for the same key.
        assertEquals("1", ShareSupport.answer(page, "AppJSApi_BackDownloadBillStatus", "isDonwload").getString("isDonwload"));
        // The carrier's two lines of November and their total; October's line and the other carrier's are not in it.
        String bill = new String(Files.readAllBytes(new File(WXFileShareUtil.getPath() + NAME).toPath()), StandardCharsets.UTF_8);
        assertTrue(bill, bill.contains("TW20260001") && bill.contains("TW20260002") && bill.contains("合计,,,,4450.50"));
        // Four lines are a header, the two waybill rows and the total row; String.split drops
        // trailing empty strings, so a final newline does not make a fifth.
        assertEquals(4, bill.split("\n").length);
        // The share page starts only after the file is written, so the test waits for it to be
        // queued; getNextStartedActivity then takes it off the queue.
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sharePage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecLevelWebviewActivity.class.getName(), sharePage.getComponent().getClassName());
        // Only the prefix is compared, so anything the app appends after the file name is allowed.
        assertTrue(sharePage.getStringExtra("url_key").startsWith(H5Api.TO_SHARE + NAME));

        ShareSupport.weChatReady();
        app.shareBillsFile("{\"fileName\":\"" + NAME + "\"}");
        Intent toWeChat = ShareSupport.toWeChat();
        // WeChat gets the very path the download wrote, and the bare file name as its title.
        assertEquals(WXFileShareUtil.getPath() + NAME, toWeChat.getStringExtra("_wxfileobject_filePath"));
        assertEquals(NAME, toWeChat.getStringExtra("_wxobject_title"));
    }

    @Test
    public void aPeriodWithoutBillsGetsTheServersMessageAndNoFile() {
        app.downloadBillsFile("{\"type\":\"1\",\"carrierOrgId\":\"77002\",\"carrierOrgName\":\"远航物流\",\"orgId\":\"88001\",\"screenTime\":\"2026-10\"}");
        assertEquals("该时间段暂无账单", ShareSupport.toast());
        assertEquals("0", ShareSupport.answer(page, "AppJSApi_BackDownloadBillStatus", "isDonwload").getString("isDonwload"));
        // No download means no share page, so nothing was started.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
