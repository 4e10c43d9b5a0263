package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillDzcFragmentMd;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillYszFragmentMd;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillYwcFragmentMd;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.main.fragment.MineWaybillFragment;
import com.jalbetro.newland.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** MineWaybillFragment's three tabs list the stand-in's waybills by state, page by page. */
@RunWith(RobolectricTestRunner.class)
public class WaybillListsTest {

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    private static <T extends Fragment> T tab(MineWaybillFragment mine, Class<T> type) {
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WaybillResultBean.ListBean item(RecyclerView list, int position) {
        return ((WaybillYszAdapterMd) list.getAdapter()).getItem(position);
    }

    @Test
    public void theThreeTabsListTheOrgsWaybillsByStateUnderTheirDaysAndPage() {
        MineWaybillFragment mine = new MineWaybillFragment();
        WaybillTestSupport.host(mine);
        View dzc = tab(mine, WaybillDzcFragmentMd.class).getView();
        RecyclerView toLoad = dzc.findViewById(R.id.waybill_rcl);
        // page 1: the top row, then 5 of the 7 waybills to load under their three days
        TestBackend.until(() -> WaybillTestSupport.count(toLoad) == 9);
        assertEquals("4", item(toLoad, 1).getBillState());
        assertEquals("2", item(toLoad, 1).getTitleDataCount());
        assertEquals("MW0001", item(toLoad, 2).getTaxWaybillId());
        WaybillTestSupport.pullUp(dzc.findViewById(R.id.refreshLayout), toLoad);
        // page 2: MW0006 joins the last day shown, MW0007 opens a new one
        TestBackend.until(() -> WaybillTestSupport.count(toLoad) == 12);
        assertEquals("MW0007", item(toLoad, 11).getTaxWaybillId());

        RecyclerView inTransit = tab(mine, WaybillYszFragmentMd.class).getView().findViewById(R.id.rv_list);
        TestBackend.until(() -> WaybillTestSupport.count(inTransit) == 9);
        // the rejected one leads, as an abnormal row
        assertEquals(WaybillResultBean.TYPE_ERROR, item(inTransit, 1).getItemType());
        assertEquals("MW0105", item(inTransit, 1).getTaxWaybillId());
        RecyclerView done = tab(mine, WaybillYwcFragmentMd.class).getView().findViewById(R.id.rv_list);
        TestBackend.until(() -> WaybillTestSupport.count(done) == 7);
        assertEquals("MW0201", item(done, 2).getTaxWaybillId());

        // a row opens its detail page; its buttons are the ones the server sent
        View row = WaybillTestSupport.row(toLoad, 2);
        assertNotNull(WaybillTestSupport.withText(row, "提醒接单"));
        assertNotNull(WaybillTestSupport.withText(row, "申请付款"));
        row.findViewById(R.id.card_view).performClick();
        String page = WaybillTestSupport.nextWebPage();
        assertTrue(page, page.contains("waybill/detail?taxWaybillId=MW0001"));
    }

    @Test
    public void theTransitTabCountsTheAbnormalOnesAndItsMenuNarrowsByPayment() {
        MineWaybillFragment mine = new MineWaybillFragment();
        WaybillTestSupport.host(mine);
        RecyclerView inTransit = tab(mine, WaybillYszFragmentMd.class).getView().findViewById(R.id.rv_list);
        TestBackend.until(() -> WaybillTestSupport.count(inTransit) == 9);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.mine_waybill_tab_indicator)).getChildAt(0);
        // one abnormal waybill in transit (3037)
        TestBackend.until(() -> "1".equals(((TextView) tabs.getChildAt(1).findViewById(R.id.tv_bub)).getText().toString()));

        // the first tap selects the transit tab, which asks for its list again; the second, on the selected
        // tab, opens its menu once every answer is in
        tabs.getChildAt(1).performClick();
        TestBackend.settle(1000);
        tabs.getChildAt(1).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.partial_payment_tv).performClick();
        // partly paid: MW0103 alone, under its day
        TestBackend.until(() -> WaybillTestSupport.count(inTransit) == 3);
        assertEquals("MW0103", item(inTransit, 2).getTaxWaybillId());
    }
}
