/*
 * Exercises the server-sent buttons on rows of the to-load list as the read-only user and checks
 * what the test server records. row hosts WaybillDzcFragmentMd, waits for more than five rows and
 * finds a waybill's row. remindDialog taps the remind button and checks the dialog's prompt.
 * records reads one record list from the server store. Each test notes a record count before
 * acting, so records left by earlier tests do not matter.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillDzcFragmentMd;
import com.fentevik.lggcb.webview.js.util.JsWaybillHelper;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A row's server-sent buttons remind the driver (3031 or a recorded call, 3036) and send the SMS
 * agreement (3114); a page has a row's buttons fetched again (3113).
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillRowActionsTest {

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    /** The to-load list's row of the waybill, shown. */
    private static View row(String taxWaybillId) {
        // Each call hosts a fresh fragment and screen, so the returned row belongs to a newly
        // loaded first page.
        WaybillDzcFragmentMd dzc = new WaybillDzcFragmentMd();
        WaybillTestSupport.host(dzc);
        RecyclerView list = dzc.getView().findViewById(R.id.waybill_rcl);
        TestBackend.until(() -> WaybillTestSupport.count(list) > 5);
        return row(list, taxWaybillId);
    }

    /**
     * This overload searches a list that already exists, so the refresh test can find the row
     * again after the list rebinds it.
     */
    private static View row(RecyclerView list, String taxWaybillId) {
        WaybillYszAdapterMd adapter = (WaybillYszAdapterMd) list.getAdapter();
        for (int i = 0; i < WaybillTestSupport.count(list); i++) {
            if (taxWaybillId.equals(adapter.getItem(i).getTaxWaybillId())) {
                return WaybillTestSupport.row(list, i);
            }
        }
        throw new AssertionError("no row of " + taxWaybillId);
    }

    private static void tap(View root, String text) {
        View view = WaybillTestSupport.withText(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static Dialog remindDialog(View row) {
        TestBackend.freshProcess();
        tap(row, "提醒接单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the prompt text makes sure the latest dialog is this reminder and not one left
        // from an earlier tap.
        assertNotNull(WaybillTestSupport.withText(dialog.getWindow().getDecorView(), "您可以推送消息提醒司机接单，或者电话联系司机"));
        return dialog;
    }

    private static List<JSONObject> records(String kind) {
        return TestBackend.SERVER.store().records(kind);
    }

    @Test
    public void aReminderIsPushedToTheDriverOrTheCallIsRecordedBeforeDialling() {
        View row = row("MW0001");
        // The new push lands at the index equal to the count taken before it, so get(pushes) reads
        // exactly this test's record.
        int pushes = records("waybillPushes").size();
        remindDialog(row).findViewById(R.id.confirm_view).performClick();
        TestBackend.until(() -> "消息推送成功！".equals(WaybillTestSupport.latestToast()));
        JSONObject push = records("waybillPushes").get(pushes);
        assertEquals("MW0001", push.getString("taxWaybillId"));
        assertEquals("13900001001", push.getString("mobileNo"));

        int calls = records("waybillCalls").size();
        // The cancel view is the phone option. The call is recorded with the waybill's plate
        // before dialling, and that record is the one checked.
        remindDialog(row).findViewById(R.id.cancel_view).performClick();
        TestBackend.until(() -> records("waybillCalls").size() == calls + 1);
        assertEquals("京A10001", records("waybillCalls").get(calls).getString("cartBadgeNo"));
    }

    @Test
    public void theFourthReminderOfAWaybillIsRefusedWithTheServersReason() {
        View row = row("MW0003");
        // Three pushes succeed. The toasts are reset each time, so an earlier success cannot
        // satisfy the next wait.
        for (int i = 0; i < 3; i++) {
            org.robolectric.shadows.ShadowToast.reset();
            remindDialog(row).findViewById(R.id.confirm_view).performClick();
            TestBackend.until(() -> "消息推送成功！".equals(WaybillTestSupport.latestToast()));
        }
        org.robolectric.shadows.ShadowToast.reset();
        // The fourth push on the same waybill is refused, and the server's limit message is shown
        // as the toast.
        remindDialog(row).findViewById(R.id.confirm_view).performClick();
        TestBackend.until(() -> "当前订单的短信发送次数已达上限，请拨打电话与司机联系接单".equals(WaybillTestSupport.latestToast()));
    }

    @Test
    public void aPageRefreshingAWaybillsButtonsChangesItsRow() {
        View row = row("MW0005");
        RecyclerView list = (RecyclerView) row.getParent();
        // At first MW0005 has no remind button, because none was sent for it.
        assertNull(WaybillTestSupport.withText(row, "提醒接单"));
        JSONObject waybill = WaybillTestSupport.waybill("MW0005");
        // Putting a button list on the stored waybill changes what the server sends for it next.
        // The finally block removes the list so other tests see the seed unchanged.
        waybill.put("buttonList", JSON.parseArray("[{\"code\":\"00-1\",\"name\":\"提醒接单\"}]"));
        try {
            // jsRefreshWaybillButtons is the call a web page makes. The row is looked up again in
            // the same list, because the old view may have been rebound.
            JsWaybillHelper.jsRefreshWaybillButtons("{\"taxWaybillId\":\"MW0005\"}");
            TestBackend.until(() -> WaybillTestSupport.withText(row(list, "MW0005"), "提醒接单") != null);
        } finally {
            waybill.remove("buttonList");
        }
    }

    @Test
    public void theSmsAgreementIsSentToTheDriversPhone() {
        View row = row("MW0001");
        int sent = records("waybillSms").size();
        tap(row, "短信协议");
        TestBackend.until(() -> records("waybillSms").size() == sent + 1);
        // The SMS record carries the driver's number, the same one the reminder push used for
        // MW0001.
        assertEquals("13900001001", records("waybillSms").get(sent).getString("mobileNo"));
        TestBackend.until(() -> "成功".equals(WaybillTestSupport.latestToast()));
    }
}
