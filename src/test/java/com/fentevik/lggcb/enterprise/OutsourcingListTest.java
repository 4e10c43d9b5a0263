/*
 * Drives the outsourcing company's waybill screens under Robolectric against the test backend.
 * Before each test, setUp logs user 10002 in to org 88001 as an outsourcing account ("1") and
 * hosts SourcingMainFragment. The tests then read tab pages, started screens, dialogs and toasts
 * through EnterpriseSupport. Each load is asynchronous, so TestBackend.until waits for the
 * adapter's data before any row is read. The test that adds waybills to the shared seed removes
 * them in a finally block, so later tests see the seed as it was.
 */
package com.fentevik.lggcb.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.zhhoutsourcing.activity.OutFilterActivity;
import com.fentevik.lggcb.zhhoutsourcing.activity.OutSearchActivity;
import com.fentevik.lggcb.zhhoutsourcing.fragment.SourcingListFragment;
import com.fentevik.lggcb.zhhoutsourcing.fragment.SourcingMainFragment;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The outsourcing company's lists by dispatch state, search, filter and payment. */
@RunWith(RobolectricTestRunner.class)
public class OutsourcingListTest {

    /**
     * The hosted main fragment; the paging test replaces it after logging in to another org.
     */
    private SourcingMainFragment main;

    @Before
    public void setUp() {
        EnterpriseSupport.login("88001", "1", null);
        main = EnterpriseSupport.host(new SourcingMainFragment());
    }

    /**
     * Looks up a tab's page by the tag FragmentPagerAdapter gives it, so the pager must already
     * have created that page. The first test reads page 0 without a tap, while pages 2 and 3 are
     * tapped first.
     */
    private RecyclerView tabList(int position) {
        SourcingListFragment page = EnterpriseSupport.page(main, R.id.mine_waybill_viewPager, position);
        return page.getView().findViewById(R.id.rv_list);
    }

    /**
     * Joins the rows with newlines so that one contains check covers every shown row.
     */
    private static String joined(RecyclerView list) {
        return String.join("\n", EnterpriseSupport.rows(list));
    }

    @Test
    public void eachTabListsTheOrgsWaybillsOfItsState() {
        RecyclerView toDispatch = tabList(0);
        // Waits for three adapter items before reading rows. YD31001 must be listed and YD30001
        // must not.
        TestBackend.until(() -> toDispatch.getAdapter().getItemCount() == 3);
        String rows = joined(toDispatch);
        assertTrue(rows, rows.contains("YD31001") && !rows.contains("YD30001"));

        // Taps tab 2 before looking up its page, so the tag lookup in tabList finds it.
        EnterpriseSupport.tapTab(main.getView().findViewById(R.id.mine_waybill_tab_indicator), 2);
        RecyclerView inTransit = tabList(2);
        TestBackend.until(() -> joined(inTransit).contains("YD31002"));
        assertEquals(3, inTransit.getAdapter().getItemCount());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUnderTheSameDay() {
        // Appends twelve waybills in state "0" for org 88009 to the seed, with createdTime minutes
        // 08:00 through 08:11 under the same {today-0} day.
        com.alibaba.fastjson.JSONArray stored = TestBackend.SERVER.store().seed().getJSONArray("outsourcedWaybills");
        List<Object> added = new java.util.ArrayList<>();
        for (int i = 0; i < 12; i++) {
            com.alibaba.fastjson.JSONObject w = new com.alibaba.fastjson.JSONObject();
            w.put("taxWaybillId", "TW9" + i);
            w.put("taxWaybillNo", "YD9" + i);
            w.put("orgId", "88009");
            w.put("waybillState", "0");
            w.put("createdTime", String.format("{today-0} 08:%02d", i));
            added.add(w);
        }
        stored.addAll(added);
        try {
            // Logs in only after seeding, so the list's first request sees the added waybills.
            EnterpriseSupport.login("88009", "1", null);
            main = EnterpriseSupport.host(new SourcingMainFragment());
            RecyclerView list = tabList(0);
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            // Waits for the first load to hold 12 entries. Scrolling far past the end then asks
            // for the next page, and the data grows to 14. Only one entry of the whole data may
            // have waybillState "4", which the test counts as the day header, so a repeated header
            // for the same day fails the check.
            TestBackend.until(() -> adapter.getData().size() == 12);
            list.scrollBy(0, 100000);
            TestBackend.until(() -> adapter.getData().size() == 14);
            long headers = adapter.getData().stream()
                    .filter(b -> "4".equals(((com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean) b).getWaybillState())).count();
            assertEquals(1, headers);
        } finally {
            // Runs even when an assertion fails, so the shared seed goes back to what other tests
            // expect.
            stored.removeAll(added);
        }
    }

    @Test
    public void searchAndFilterNarrowTheWaybills() {
        // Tapping the search box only records the start of OutSearchActivity. startNext builds
        // that screen from the recorded intent.
        main.getView().findViewById(R.id.et_search).performClick();
        OutSearchActivity search = EnterpriseSupport.startNext(OutSearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("周师傅");
        // Fires the keyboard's search action after setText, which is what submits the query here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_result);
        TestBackend.until(() -> joined(found).contains("YD31"));
        List<String> rows = EnterpriseSupport.rows(found);
        // Exactly one result row is expected, and it must be YD31002.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("YD31002"));

        // Opens the filter dialog. Confirming with nothing chosen must toast "搜索条件不能为空".
        main.getView().findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.sure).performClick();
        assertEquals("搜索条件不能为空", EnterpriseSupport.latestToast());
        ((RadioGroup) filter.findViewById(R.id.rg_pay_state)).getChildAt(2).performClick();
        // After the radio at index 2 of rg_pay_state is picked, sure starts OutFilterActivity. Its
        // title counts the results, 1 here, which matches the single row YD31004.
        filter.findViewById(R.id.sure).performClick();
        OutFilterActivity result = EnterpriseSupport.startNext(OutFilterActivity.class);
        RecyclerView paid = result.findViewById(R.id.rv_result);
        TestBackend.until(() -> joined(paid).contains("YD31"));
        rows = EnterpriseSupport.rows(paid);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("YD31004"));
        assertEquals("筛选结果（1）", ((TextView) result.findViewById(R.id.tv_center)).getText().toString());
    }

    @Test
    public void applyingForPaymentChecksWithTheStandInThenOpensTheApplyPage() {
        // Tab 3 is tapped, and its list must show YD31003. The loop climbs from that number's text
        // until an ancestor also holds "申请付款", which gives the row holding the button.
        EnterpriseSupport.tapTab(main.getView().findViewById(R.id.mine_waybill_tab_indicator), 3);
        RecyclerView done = tabList(3);
        TestBackend.until(() -> joined(done).contains("YD31003"));
        View row = EnterpriseSupport.withText(done, "YD31003");
        while (EnterpriseSupport.withText(row, "申请付款") == null) {
            row = (View) row.getParent();
        }
        EnterpriseSupport.withText(row, "申请付款").performClick();
        // The tap shows a confirm dialog. Its btn_sure leads to a record for TW31003 under
        // waybillPayChecks.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestBackend.until(() -> TestBackend.SERVER.store().records("waybillPayChecks").stream()
                .anyMatch(r -> "TW31003".equals(r.getString("taxWaybillId"))));
        // Idles the main looper on each poll so that queued main-thread work can issue the start.
        // peekStarted does not consume the intent, so nextStarted still returns it.
        TestBackend.until(() -> {
            ShadowLooper.idleMainLooper();
            return EnterpriseSupport.peekStarted() != null;
        });
        Intent page = TestBackend.nextStarted();
        assertNotNull(page);
        // The started page's extras must hold the applyPay address with this waybill's id.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("applyPay?taxWaybillId=TW31003"));
    }
}
