/*
 * Exercises the enterprise home, ZhhEntMainFragment, whose first view pager page holds the
 * company's own waybills and whose second holds outsourced ones, split again into sub-tabs. setUp
 * logs in as 88002, hosts the home, finds the first outsourced sub-tab's list and waits until it
 * shows YD30001. The tests then cover search, a filter whose chosen dates carry over to the
 * results screen, the dispatch reminder, and the JavaScript bridge events that change the list.
 * Seed changes are restored in finally blocks.
 */
package com.fentevik.lggcb.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.main.fragment.MineWaybillFragment;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.js.JsEnterpriseWaybill;
import com.fentevik.lggcb.zhhenterprise.ZhhEntMainFragment;
import com.fentevik.lggcb.zhhenterprise.activity.EntOutFilterActivity;
import com.fentevik.lggcb.zhhenterprise.activity.EntOutSearchActivity;
import com.fentevik.lggcb.zhhenterprise.fragment.EntSourcingListFragment;
import com.fentevik.lggcb.zhhenterprise.fragment.EntSourcingMainFragment;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The enterprise home, its own and outsourced waybills, search, filter, reminders, page events. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseHomeTest {

    /**
     * Hosted anew in setUp for every test.
     */
    private ZhhEntMainFragment home;
    /**
     * The first list of the outsourced page, filled by the time each test starts.
     */
    private RecyclerView toDispatch;

    @Before
    public void setUp() {
        // A null third argument here, where the big-customer tests pass a login type.
        EnterpriseSupport.login("88002", "2", null);
        home = EnterpriseSupport.host(new ZhhEntMainFragment());
        // Page 1 of the home is the outsourced section; its own page 0 supplies the list the tests
        // read.
        EntSourcingMainFragment outsourced = EnterpriseSupport.page(home, R.id.mine_waybill_viewPager, 1);
        EntSourcingListFragment first = EnterpriseSupport.page(outsourced, R.id.mine_waybill_viewPager, 0);
        toDispatch = first.getView().findViewById(R.id.rv_list);
        // Every test starts only after this list has loaded.
        TestBackend.until(() -> rows().contains("YD30001"));
    }

    private View row(String text) {
        // The joined text is discarded; the call only runs EnterpriseSupport.rows over the list
        // before withText searches it.
        rows();
        return EnterpriseSupport.withText(toDispatch, text);
    }

    private String rows() {
        return String.join("\n", EnterpriseSupport.rows(toDispatch));
    }

    @Test
    public void opensOnTheOutsourcedWaybillsBesideItsOwn() {
        String rows = rows();
        // The first outsourced sub-tab shows YD30001 and YD30002 but neither YD30003 nor the YD31
        // waybill.
        assertTrue(rows, rows.contains("YD30001") && rows.contains("YD30002") && !rows.contains("YD30003") && !rows.contains("YD31001"));
        assertTrue(EnterpriseSupport.page(home, R.id.mine_waybill_viewPager, 0) instanceof MineWaybillFragment);
        // Switching to the own-waybills tab first makes the search field found next belong to that
        // tab, which is why its hint differs.
        EnterpriseSupport.tapTab(home.getView().findViewById(R.id.mine_waybill_tab_indicator), 0);
        assertEquals("车牌号/运单号/司机手机号/姓名/目的地", ((TextView) EnterpriseSupport.own(home.getView(), R.id.et_search)).getHint().toString());
    }

    @Test
    public void searchAndFilterNarrowTheOutsourcedWaybills() {
        EnterpriseSupport.own(home.getView(), R.id.et_search).performClick();
        EntOutSearchActivity search = EnterpriseSupport.startNext(EntOutSearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("远航");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_result);
        // Waits for any YD30 row, then checks the count. There must be three results, all from the
        // same carrier as the query.
        TestBackend.until(() -> String.join("", EnterpriseSupport.rows(found)).contains("YD30"));
        List<String> rows = EnterpriseSupport.rows(found);
        assertEquals(3, rows.size());
        assertTrue(String.valueOf(rows), rows.stream().allMatch(r -> r.contains("远航物流")));

        EnterpriseSupport.own(home.getView(), R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Two filter choices together leave one waybill, YD30005.
        filter.findViewById(R.id.rb_uploaded).performClick();
        filter.findViewById(R.id.rb_pay_outsourcing_not_paid).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        EntOutFilterActivity result = EnterpriseSupport.startNext(EntOutFilterActivity.class);
        RecyclerView filtered = result.findViewById(R.id.rv_result);
        TestBackend.until(() -> String.join("", EnterpriseSupport.rows(filtered)).contains("YD30"));
        rows = EnterpriseSupport.rows(filtered);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("YD30005"));
    }

    @Test
    public void theFilterReopenedOnTheResultsShowsBothChosenDates() {
        EnterpriseSupport.own(home.getView(), R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Each date field opens a picker whose tv_finish confirms it. The end date then reads as
        // today's ISO date, so the picker starts on the current day.
        filter.findViewById(R.id.tv_start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        filter.findViewById(R.id.tv_end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String today = java.time.LocalDate.now().toString();
        assertEquals(today, ((TextView) filter.findViewById(R.id.tv_end_time)).getText().toString());
        filter.findViewById(R.id.tv_confirm).performClick();

        EntOutFilterActivity result = EnterpriseSupport.startNext(EntOutFilterActivity.class);
        result.findViewById(R.id.tv_right).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening the filter from the results screen builds a new dialog. It still shows both
        // dates, so the chosen values travel with the results screen instead of living in the
        // first dialog.
        assertTrue(again != filter && again.isShowing());
        assertEquals(today, ((TextView) again.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(today, ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void remindingDispatchReachesTheStandInOnlyBeforeDispatch() {
        View row = row("YD30001");
        // Climbs from the waybill number to the first ancestor that holds the reminder button.
        while (EnterpriseSupport.withText(row, "提醒调度") == null) {
            row = (View) row.getParent();
        }
        EnterpriseSupport.withText(row, "提醒调度").performClick();
        TestBackend.until(() -> "成功".equals(EnterpriseSupport.latestToast()));
        // The first seeded outsourced waybill now has remindCount 1, which proves the reminder
        // reached the backend.
        assertEquals(1, TestBackend.SERVER.store().seed().getJSONArray("outsourcedWaybills").getJSONObject(0).getIntValue("remindCount"));


        // The same seed object is set to waybillState 1, so the second reminder is refused with a
        // toast saying the waybill has already been dispatched. The state goes back to 0 in
        // finally.
        com.alibaba.fastjson.JSONObject stored = TestBackend.SERVER.store().seed().getJSONArray("outsourcedWaybills").getJSONObject(0);
        stored.put("waybillState", "1");
        try {
            // Called before the second tap on the same button; TestBackend documents a half-second
            // guard in the app against repeated taps.
            EnterpriseSupport.nextTap();
            EnterpriseSupport.withText(row, "提醒调度").performClick();
            TestBackend.until(() -> "运单已派车，无需提醒".equals(EnterpriseSupport.latestToast()));
        } finally {
            stored.put("waybillState", "0");
        }
    }

    @Test
    public void theDetailPagesEventsDeleteModifyAndRefreshTheList() {
        View row = row("YD30001");
        // Stops at the card view itself or at an ancestor that contains one, since the card may be
        // the row's root.
        while (row.getId() != R.id.card_view && row.findViewById(R.id.card_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.card_view).performClick();
        BaseWebviewActivity page = EnterpriseSupport.startNext(BaseWebviewActivity.class);
        // The bridge object registered on the page's WebView is fetched through the shadow. The
        // test can then call it as the page's script would.
        JsEnterpriseWaybill bridge = (JsEnterpriseWaybill) Shadows.shadowOf((android.webkit.WebView) page.getWebView().getView())
                .getJavascriptInterface("JsEnterpriseWaybill");

        // Type 2 with content changes TW30002's carrier name. idleMainLooper runs the posted list
        // update before the row text is read.
        bridge.operateWaybill("{\"type\":\"2\",\"taxWaybillId\":\"TW30002\",\"content\":{\"carrierOrgName\":\"新供应商\"}}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(rows(), rows().contains("新供应商"));

        String today = java.time.LocalDate.now().toString();
        assertTrue(rows(), rows().contains(today));
        // Type 1 removes TW30001.
        bridge.operateWaybill("{\"type\":\"1\",\"taxWaybillId\":\"TW30001\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the day's only waybill goes, and its day header with it
        assertFalse(rows(), rows().contains("YD30001") || rows().contains(today));

        // Type 0 with refreshList [0] reloads the list from the backend, so YD30001 and the
        // carrier return only after a reply, which is why this waits instead of idling the looper
        // once.
        bridge.operateWaybill("{\"type\":\"0\",\"refreshList\":[0]}");
        TestBackend.until(() -> rows().contains("YD30001") && rows().contains("远航物流"));
    }
}
