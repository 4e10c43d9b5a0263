/*
 * Drives the pay buttons of waybill rows through to the web pages they open, as the read-only
 * user. row hosts a list fragment, waits until more than five rows are in and finds the row of one
 * waybill. tap presses the view showing a given text. payDialog waits for a WaybillInfoDialog
 * added under the tag "tag" and for its view. The apply tests check the dialog's fields, the
 * server's refusal toast, or a plain tip dialog shown instead of the pay dialog. The confirm test
 * expects the confirm page for one waybill and only a toast for another.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.dlg.WaybillInfoDialog;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillDzcFragmentMd;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillYszFragmentMd;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The apply-pay and confirm-pay buttons → WaybillInfoDialog (3054, 3039) → the apply / confirm H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class WaybillPaymentTest {

    /**
     * The activity set by the latest row call. payDialog and the advance test look fragments up in
     * its fragment manager, so row must run before them.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    /** The row of the waybill in a list tab, shown. */
    private View row(Fragment tab, int listId, String taxWaybillId) {
        // Each call replaces host, so after a second row call only the newest screen is searched.
        host = WaybillTestSupport.host(tab);
        RecyclerView list = tab.getView().findViewById(listId);
        // More than five rows means the first page has arrived. A waybill that is not among the
        // rows loaded by then is reported as missing.
        TestBackend.until(() -> WaybillTestSupport.count(list) > 5);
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

    private WaybillInfoDialog payDialog() {
        // The dialog may not exist right after the tap. The wait is in two steps: first for the
        // fragment under its tag, then for its view, because the fields are read from that view.
        TestBackend.until(() -> host.getSupportFragmentManager().findFragmentByTag("tag") != null);
        WaybillInfoDialog dialog = (WaybillInfoDialog) host.getSupportFragmentManager().findFragmentByTag("tag");
        TestBackend.until(() -> dialog.getView() != null);
        return dialog;
    }

    @Test
    public void applyingShowsTheUnpaidPrepaymentsThenOpensTheApplyPageOnceTheServerAgrees() {
        tap(row(new WaybillDzcFragmentMd(), R.id.waybill_rcl, "MW0001"), "申请付款");
        WaybillInfoDialog dialog = payDialog();
        assertEquals("300元", ((TextView) dialog.getView().findViewById(R.id.tv_oil_prepay)).getText().toString());
        assertEquals("YD2026100001", ((TextView) dialog.getView().findViewById(R.id.taxWaybillNo)).getText().toString());
        // The pay checks are counted before the tap, so the later wait recognises the one new
        // check even if earlier tests left records in the store.
        int checks = TestBackend.SERVER.store().records("waybillPayChecks").size();
        TestBackend.freshProcess();
        dialog.getView().findViewById(R.id.btn_sure).performClick();
        TestBackend.until(() -> TestBackend.SERVER.store().records("waybillPayChecks").size() == checks + 1);
        String page = waitForPage();
        assertTrue(page, page.contains("waybill/apply?taxWaybillId=MW0001&type=0"));
    }

    private static String waitForPage() {
        // A one-slot array lets the lambda keep the URL it polls, because a lambda can only
        // capture effectively final locals. Each poll calls nextWebPage again until one returns a
        // URL.
        String[] page = new String[1];
        TestBackend.until(() -> (page[0] = WaybillTestSupport.nextWebPage()) != null);
        return page[0];
    }

    @Test
    public void aWaybillAlreadyAppliedForIsRefusedAndNoPageOpens() {
        tap(row(new WaybillYszFragmentMd(), R.id.rv_list, "MW0104"), "申请付款");
        WaybillInfoDialog dialog = payDialog();
        dialog.getView().findViewById(R.id.btn_sure).performClick();
        // The refusal is a toast. The following null from nextWebPage shows that no web page
        // activity was started.
        TestBackend.until(() -> "该运单已申请支付，请勿重复申请".equals(WaybillTestSupport.latestToast()));
        assertNull(WaybillTestSupport.nextWebPage());
    }

    @Test
    public void anOpenAdvanceIsShownWithTheServersWayOutInsteadOfTheDetails() {
        tap(row(new WaybillDzcFragmentMd(), R.id.waybill_rcl, "MW0004"), "申请付款");
        // For this waybill a plain dialog appears rather than WaybillInfoDialog. The test waits on
        // ShadowDialog until it shows, then checks that nothing was added under the dialog's tag.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(WaybillTestSupport.withText(tip.getWindow().getDecorView(), "该运单有未核销的垫资，请先处理"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("tag"));
    }

    @Test
    public void confirmingOpensTheConfirmPageOnlyWhenTheWaybillIsPreApplied() {
        View preApplied = row(new WaybillYszFragmentMd(), R.id.rv_list, "MW0102");
        TestBackend.freshProcess();
        tap(preApplied, "确认付款");
        String page = WaybillTestSupport.nextWebPage();
        assertTrue(page, page.contains("waybill/confirmPay?taxWaybillId=MW0102"));

        // row is called again with a new fragment, which replaces host. The earlier screen is left
        // as it is and not used again.
        View unpaid = row(new WaybillYszFragmentMd(), R.id.rv_list, "MW0101");
        TestBackend.freshProcess();
        tap(unpaid, "确认付款");
        // The toast is read without waiting, so the tap must show it on the spot.
        assertEquals("审核中暂不能确认支付", WaybillTestSupport.latestToast());
        assertNull(WaybillTestSupport.nextWebPage());
    }
}
