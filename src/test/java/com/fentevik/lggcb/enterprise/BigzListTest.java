/*
 * Exercises the big customer's own-transport waybill screens against the test backend: the
 * in-transit and done tabs of BigzWaybillFragment, search by driver name, the pay-state filter, a
 * row's SMS agreement and receipt actions, and the route list of BzRouteFragment. Each test hosts
 * a fragment through EnterpriseSupport. It then polls TestBackend.until until the expected row
 * text appears, because the lists fill from backend replies. Only after that does it inspect rows,
 * started intents or backend records. Seed data a test changes is restored in a finally block, so
 * later tests see the original values.
 */
package com.fentevik.lggcb.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.bigz.activity.BigzWaybillFilterActivity;
import com.fentevik.lggcb.bigz.activity.BigzWaybillSearchActivity;
import com.fentevik.lggcb.bigz.createorder.BzRouteFragment;
import com.fentevik.lggcb.bigz.waybill.BigzWaybillFragment;
import com.fentevik.lggcb.bigz.waybill.BigzYszFragment;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.util.consts.H5Api;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A big customer's waybills in transit and done, search by type, filter, SMS agreement, receipts, routes. */
@RunWith(RobolectricTestRunner.class)
public class BigzListTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts logged in as account 88001 with the
        // BIGZ_ZIYOU login type.
        EnterpriseSupport.login("88001", "0", LoginResultBean.BIGZ_ZIYOU);
    }

    /**
     * The view pager page at the given position (0 for in transit and 1 for done, as the tests use
     * them), and that page's rv_list.
     */
    private static RecyclerView tabList(BigzWaybillFragment main, int position) {
        BigzYszFragment page = EnterpriseSupport.page(main, R.id.mine_waybill_viewPager, position);
        return page.getView().findViewById(R.id.rv_list);
    }

    /**
     * Joins all row texts with newlines, so a single contains() can check the whole list.
     */
    private static String joined(RecyclerView list) {
        return String.join("\n", EnterpriseSupport.rows(list));
    }

    @Test
    public void inTransitAndDoneTabsListTheWaybills() {
        BigzWaybillFragment main = EnterpriseSupport.host(new BigzWaybillFragment());
        RecyclerView inTransit = tabList(main, 0);
        // The first tab is waited on before the second is fetched, so both lists are loaded when
        // they are compared.
        TestBackend.until(() -> joined(inTransit).contains("郑一"));
        RecyclerView done = tabList(main, 1);
        TestBackend.until(() -> joined(done).contains("蒋一"));
        // Each driver appears on exactly one tab, which shows the two tabs load different waybill
        // sets.
        assertTrue(!joined(done).contains("郑一") && !joined(inTransit).contains("蒋一"));
    }

    @Test
    public void searchByTypeAndFilterNarrowTheWaybills() {
        BigzWaybillFragment main = EnterpriseSupport.host(new BigzWaybillFragment());
        // Tapping the search field opens a separate search activity rather than searching in
        // place.
        main.getView().findViewById(R.id.et_search).performClick();
        BigzWaybillSearchActivity search = EnterpriseSupport.startNext(BigzWaybillSearchActivity.class);
        search.findViewById(R.id.tv_searchType).performClick();
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the driver-name type from the popup changes the input's hint, which the next
        // assertion checks.
        pop.getContentView().findViewById(R.id.btn_driver_name).performClick();
        EditText input = search.findViewById(R.id.et_search);
        assertEquals("请输入司机姓名", input.getHint().toString());
        input.setText("郑一");
        // The editor action stands in for the keyboard's search key, which is what triggers the
        // query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_result);
        TestBackend.until(() -> joined(found).contains("郑一"));
        // Exactly one row carries the YD2026 waybill prefix, so the search narrowed the list
        // instead of repeating it.
        assertEquals(1, EnterpriseSupport.rows(found).stream().filter(r -> r.contains("YD2026")).count());

        main.getView().findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioGroup) filter.findViewById(R.id.rg_pay_state)).getChildAt(2).performClick();
        filter.findViewById(R.id.sure).performClick();
        // Confirming the filter starts a separate results activity, which startNext creates from
        // the queued intent.
        BigzWaybillFilterActivity result = EnterpriseSupport.startNext(BigzWaybillFilterActivity.class);
        RecyclerView paid = result.findViewById(R.id.rv_result);
        TestBackend.until(() -> joined(paid).contains("蒋一"));
        String rows = joined(paid);
        assertTrue(rows, rows.contains("沈二") && !rows.contains("郑一"));
    }

    @Test
    public void smsAgreementReachesTheStandInAndTheReceiptOpens() {
        // Changes the eighth seeded mineWaybills object itself, not a copy, so the finally block
        // must remove the flag or later tests in the same JVM would see it.
        JSONObject stored = TestBackend.SERVER.store().seed().getJSONArray("mineWaybills").getJSONObject(7);
        stored.put("smsXyFlag", "1");
        try {
            BigzWaybillFragment main = EnterpriseSupport.host(new BigzWaybillFragment());
            RecyclerView inTransit = tabList(main, 0);
            TestBackend.until(() -> joined(inTransit).contains("郑一"));
            View row = EnterpriseSupport.withText(inTransit, "郑一");
            // withText returns the matching text view. Walking up its parents finds the row view
            // that contains the SMS control, so the row's other controls can then be reached.
            while (row.findViewById(R.id.tv_sms_xy) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.tv_sms_xy).performClick();
            // The tap counts as delivered once a waybillSms record with the row's taxWaybillId
            // MW0101 exists.
            TestBackend.until(() -> TestBackend.SERVER.store().records("waybillSms").stream()
                    .anyMatch(r -> "MW0101".equals(r.getString("taxWaybillId"))));

            // The receipt icon must start UploadVoucherActivity with the same waybill id as an
            // extra.
            row.findViewById(R.id.im_hd_state).performClick();
            Intent receipt = TestBackend.nextStarted();
            assertEquals("com.fentevik.lggcb.frgwaybill.view.UploadVoucherActivity", receipt.getComponent().getClassName());
            assertEquals("MW0101", receipt.getStringExtra("taxWaybillId"));
        } finally {
            stored.remove("smsXyFlag");
        }
    }

    @Test
    public void aRouteOpensItsCreateWaybillPage() {
        BzRouteFragment routes = EnterpriseSupport.host(new BzRouteFragment());
        RecyclerView list = routes.getView().findViewById(R.id.authentic_rcl);
        // Waits for the route list to load before checking which routes it holds.
        TestBackend.until(() -> joined(list).contains("太原市小店区"));
        // One further route must be present and another absent, so the list holds only some of the
        // seeded routes.
        assertTrue(joined(list).contains("唐山市路北区") && !joined(list).contains("郑州市金水区"));
        View row = EnterpriseSupport.withText(list, "太原市小店区");
        // Walks up from the matched text to the row that holds this route's use button, rather
        // than taking the first button in the list.
        while (row.findViewById(R.id.btn_use) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_use).performClick();
        Intent page = TestBackend.nextStarted();
        // The extras are compared as text. They must contain the create-waybill page path with
        // transportLineId=L001 appended, which shows the chosen route's id is passed to the page.
        assertTrue(String.valueOf(page.getExtras()),
                String.valueOf(page.getExtras()).contains(H5Api.BIGZ_ZIYOU_ROUTE_CREATE_WAYBILL + "?transportLineId=L001"));
    }
}
