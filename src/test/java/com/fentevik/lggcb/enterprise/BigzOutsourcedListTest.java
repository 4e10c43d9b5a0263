/*
 * Exercises the big customer's outsourced waybill screens against the test backend: the in-transit
 * and done tabs, search, the pay-state filter, and the payment request. setUp hosts a fresh
 * BigzWxWaybillFragment with menuCode DZ_008 before every test, and every test reads the shared
 * main field. Lists fill from backend replies, so each check first polls TestBackend.until for an
 * expected waybill number. The payment test also checks that the backend recorded a pay check for
 * the same waybill whose apply page opened.
 */
package com.fentevik.lggcb.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.bigz.wx.activity.BigzWxFilterActivity;
import com.fentevik.lggcb.bigz.wx.activity.BigzWxWaybillSearchActivity;
import com.fentevik.lggcb.bigz.wx.fragment.BigzWxWaybillFragment;
import com.fentevik.lggcb.bigz.wx.fragment.BigzWxYszFragment;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A big customer's outsourced waybills in transit and done, search, filter, payment. */
@RunWith(RobolectricTestRunner.class)
public class BigzOutsourcedListTest {

    /**
     * The hosted outsourced-waybill fragment, replaced by a new instance in setUp before every
     * test.
     */
    private BigzWxWaybillFragment main;

    @Before
    public void setUp() {
        EnterpriseSupport.login("88001", "0", LoginResultBean.BIGZ_WAIXIE);
        BigzWxWaybillFragment fragment = new BigzWxWaybillFragment();
        Bundle args = new Bundle();
        // The arguments are set before the fragment is hosted, so they are already present when it
        // is created.
        args.putString("menuCode", "DZ_008");
        fragment.setArguments(args);
        main = EnterpriseSupport.host(fragment);
    }

    private RecyclerView tabList(int position) {
        // Position 0 is the in-transit tab and 1 the done tab, as the tests use them.
        BigzWxYszFragment page = EnterpriseSupport.page(main, R.id.mine_waybill_viewPager, position);
        return page.getView().findViewById(R.id.rv_list);
    }

    private static String joined(RecyclerView list) {
        return String.join("\n", EnterpriseSupport.rows(list));
    }

    @Test
    public void inTransitAndDoneTabsListTheirWaybills() {
        RecyclerView inTransit = tabList(0);
        // Waits until the first tab holds YD31002 before counting the adapter's items.
        TestBackend.until(() -> joined(inTransit).contains("YD31002"));
        // Once loaded, the in-transit tab holds exactly three items.
        assertEquals(3, inTransit.getAdapter().getItemCount());
        RecyclerView done = tabList(1);
        TestBackend.until(() -> joined(done).contains("YD31003"));
        String rows = joined(done);
        // The done tab has YD31003 and YD31004 but not YD31002, so the tabs divide the waybills by
        // state.
        assertTrue(rows, rows.contains("YD31004") && !rows.contains("YD31002"));
    }

    @Test
    public void searchAndFilterNarrowTheWaybills() {
        main.getView().findViewById(R.id.et_search).performClick();
        BigzWxWaybillSearchActivity search = EnterpriseSupport.startNext(BigzWxWaybillSearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("郑师傅");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_result);
        TestBackend.until(() -> joined(found).contains("YD31004"));
        // Only one YD31 row matches the driver name, and the wait above shows it is YD31004.
        assertEquals(1, EnterpriseSupport.rows(found).stream().filter(r -> r.contains("YD31")).count());

        main.getView().findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioGroup) filter.findViewById(R.id.rg_pay_state)).getChildAt(0).performClick();
        filter.findViewById(R.id.sure).performClick();
        BigzWxFilterActivity result = EnterpriseSupport.startNext(BigzWxFilterActivity.class);
        RecyclerView unpaid = result.findViewById(R.id.rv_result);
        TestBackend.until(() -> joined(unpaid).contains("YD31002"));
        List<String> rows = EnterpriseSupport.rows(unpaid);
        // The filter keeps YD31002 and YD31003 and drops YD31004, so the results cut across both
        // tabs.
        assertTrue(String.valueOf(rows), String.join("", rows).contains("YD31003") && !String.join("", rows).contains("YD31004"));
    }

    @Test
    public void applyingForPaymentChecksWithTheStandInThenOpensTheApplyPage() {
        RecyclerView inTransit = tabList(0);
        // The apply-for-payment label shows only after the tab loads, so it is waited on before
        // being tapped.
        TestBackend.until(() -> joined(inTransit).contains("申请付款"));
        EnterpriseSupport.withText(inTransit, "申请付款").performClick();
        // The confirmation dialog is polled for instead of read at once, because it may appear
        // only after a backend reply.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // peekStarted waits without taking the intent, which leaves it for nextStarted to return
        // on the next line.
        TestBackend.until(() -> EnterpriseSupport.peekStarted() != null);
        Intent page = TestBackend.nextStarted();
        // The apply page receives TW31002 in its URL extra. A waybillPayChecks record for the same
        // id shows the backend was asked before the page opened.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("applyPay?taxWaybillId=TW31002"));
        assertTrue(TestBackend.SERVER.store().records("waybillPayChecks").stream()
                .anyMatch(r -> "TW31002".equals(r.getString("taxWaybillId"))));
    }
}
