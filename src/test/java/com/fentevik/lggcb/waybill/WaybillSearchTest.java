/*
 * Opens WaybillResultActivity from the search box of MineWaybillFragment and searches by pressing
 * the keyboard's search action. It checks the results and the history kept on the device. searches
 * counts the server's recorded calls with sid "3075", which shows that a blank search sends
 * nothing. The history test relies on each open starting a new screen that reads what the earlier
 * screen saved.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgminewaybill.activity.WaybillResultActivity;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillSearRecordAdapter;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.main.fragment.MineWaybillFragment;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search box of MineWaybillFragment → WaybillResultActivity (3075) and its local history. */
@RunWith(RobolectricTestRunner.class)
public class WaybillSearchTest {

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    private static WaybillResultActivity open() {
        MineWaybillFragment mine = new MineWaybillFragment();
        WaybillTestSupport.host(mine);
        // Tapping the box starts the result screen instead of letting the user type in place. The
        // screen is built from the intent that nextStarted returns.
        mine.getView().findViewById(R.id.et_search).performClick();
        return TestBackend.start(TestBackend.nextStarted(), WaybillResultActivity.class);
    }

    private static void search(WaybillResultActivity screen, String text) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key would
        // do.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchListsTheMatchingWaybillsOfEveryStateAndIsRemembered() {
        WaybillResultActivity screen = open();
        RecyclerView results = screen.findViewById(R.id.rv_result);
        // "京B" is the plate of two waybills in transit; "李四" drives one to load
        search(screen, "京B");
        TestBackend.until(() -> WaybillTestSupport.count(results) == 2);
        WaybillYszAdapterMd adapter = (WaybillYszAdapterMd) results.getAdapter();
        assertEquals("MW0101", adapter.getItem(0).getTaxWaybillId());
        assertEquals(1, adapter.getItem(0).getItemType());
        search(screen, "李四");
        // The first id is checked as well as the count, so the single row must be the new result
        // for the driver.
        TestBackend.until(() -> WaybillTestSupport.count(results) == 1 && "MW0001".equals(adapter.getItem(0).getTaxWaybillId()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refreshLayout).getVisibility());

        // the next visit offers both searches, the latest first
        WaybillResultActivity again = open();
        RecyclerView history = again.findViewById(R.id.rv_search);
        WaybillSearRecordAdapter records = (WaybillSearRecordAdapter) history.getAdapter();
        // The history keeps both searches, the latest first: "李四" comes before "京B".
        assertEquals(2, records.getItemCount());
        assertEquals("李四", records.getItem(0));
        assertEquals("京B", records.getItem(1));
    }

    private static long searches() {
        return TestBackend.SERVER.store().records("calls").stream().filter(c -> "3075".equals(c.getString("sid"))).count();
    }

    @Test
    public void aBlankConditionIsRefusedWithoutAsking() {
        WaybillResultActivity screen = open();
        long before = searches();
        search(screen, "   ");
        assertEquals("请输入要搜索的关键词", WaybillTestSupport.latestToast());
        // The blank text is cleared from the box and the result area stays hidden. The unchanged
        // call count shows that no search request went out.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(before, searches());
    }
}
