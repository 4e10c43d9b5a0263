/*
 * Drives the driver search form and its results screen. Each test opens SearchAuthenticActivity by
 * route, taps btn_search and builds ResultAuthenticActivity from the intent the app asked to
 * start. The same search activity stays open across searches, and each search gets a new results
 * screen. Results are counted from the adapter after each load is awaited, and pullUp asks for the
 * next page. The tests cover an empty search with paging, name and plate filters down to an empty
 * result, and a state picked on a wheel followed by the clear button.
 */
package com.fentevik.lggcb.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgauthentic.activity.ResultAuthenticActivity;
import com.fentevik.lggcb.frgauthentic.activity.SearchAuthenticActivity;
import com.fentevik.lggcb.main.adapter.AuthenticListAdapter;
import com.jalbetro.newland.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver search form → the results screen, paged from the stand-in's members. */
@RunWith(RobolectricTestRunner.class)
public class DriverSearchTest {

    @Before
    public void setUp() {
        FleetTestSupport.login();
    }

    /**
     * Counts adapter items rather than laid-out rows, so items off screen count too.
     */
    private static int count(ResultAuthenticActivity result) {
        RecyclerView list = result.findViewById(R.id.rv_result);
        return list.getAdapter().getItemCount();
    }

    /** A pull up at the end of the list (the way a user asks for the next page). */
    private static void pullUp(ResultAuthenticActivity result) {
        // While the list can still scroll down, scrolling far past its end is enough. A drag
        // gesture is only needed once the list is already at its end.
        SmartRefreshLayout layout = result.findViewById(R.id.refreshLayout);
        RecyclerView list = result.findViewById(R.id.rv_result);
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, 100000);
            return;
        }
        // Sends a down, two moves and an up at the same x, 10 ms apart, dragging upward from y 400
        // to y 0 on the refresh layout.
        long t = SystemClock.uptimeMillis();
        float x = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 350, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 0, 0));
    }

    @Test
    public void anEmptySearchListsTheOrgsMembersOfTheLastWeekPageByPage() {
        SearchAuthenticActivity search = TestBackend.openRoute("/app/SearchAuthenticActivity", SearchAuthenticActivity.class);
        search.findViewById(R.id.btn_search).performClick();
        ResultAuthenticActivity result = TestBackend.start(TestBackend.nextStarted(), ResultAuthenticActivity.class);

        // The first page holds 10 items, and one pull-up must bring the other two, for 12.
        TestBackend.until(() -> count(result) == 10);
        pullUp(result);
        // 12 members of org 88001 were created within the last seven days; org 88002's is not listed.
        TestBackend.until(() -> count(result) == 12);
        RecyclerView list = result.findViewById(R.id.rv_result);
        AuthenticListAdapter adapter = (AuthenticListAdapter) list.getAdapter();
        // Checks the order at both ends, the first item and the twelfth, by driver name.
        assertEquals("王一", adapter.getItem(0).getDriverName());
        assertEquals("沈十二", adapter.getItem(11).getDriverName());
        // The no-data note stays hidden while results exist.
        assertEquals(View.GONE, result.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void filtersNarrowTheListAndNoMatchShowsTheEmptyNote() {
        SearchAuthenticActivity search = TestBackend.openRoute("/app/SearchAuthenticActivity", SearchAuthenticActivity.class);
        ((EditText) search.findViewById(R.id.et_driver_name)).setText("周");
        search.findViewById(R.id.btn_search).performClick();
        ResultAuthenticActivity result = TestBackend.start(TestBackend.nextStarted(), ResultAuthenticActivity.class);
        // The name filter narrows the results to one member.
        TestBackend.until(() -> count(result) == 1);

        ((EditText) search.findViewById(R.id.et_driver_name)).setText("");
        ((EditText) search.findViewById(R.id.et_car_num)).setText("苏E99999");
        // The second search has an empty name and a plate no member has. Its results screen must
        // show a non-empty no-data note and no items.
        search.findViewById(R.id.btn_search).performClick();
        ResultAuthenticActivity none = TestBackend.start(TestBackend.nextStarted(), ResultAuthenticActivity.class);
        TestBackend.until(() -> none.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, count(none));
        assertTrue(((TextView) none.findViewById(R.id.tv_nodata)).getText().length() > 0);
    }

    /**
     * Depth-first search for the first WheelView under root; returns null if there is none.
     */
    private static com.contrarywind.view.WheelView firstWheel(View root) {
        if (root instanceof com.contrarywind.view.WheelView) {
            return (com.contrarywind.view.WheelView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.contrarywind.view.WheelView found = firstWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedStateSearchesByItsCodeAndClearingResetsTheForm() {
        SearchAuthenticActivity search = TestBackend.openRoute("/app/SearchAuthenticActivity", SearchAuthenticActivity.class);
        search.findViewById(R.id.tv_status).performClick();
        View decor = search.getWindow().getDecorView();
        // tv_status opens a wheel picker in the window. Item 4 must come back as "审核通过" once 确定 is
        // tapped, and that is the state the next search filters by.
        firstWheel(decor).setCurrentItem(4);
        FleetTestSupport.withText(decor, "确定").performClick();
        assertEquals("审核通过", ((TextView) search.findViewById(R.id.tv_status)).getText().toString());

        search.findViewById(R.id.btn_search).performClick();
        ResultAuthenticActivity passed = TestBackend.start(TestBackend.nextStarted(), ResultAuthenticActivity.class);
        // the seed has three passed members in org 88001
        TestBackend.until(() -> count(passed) == 3);
        // Each of the three results must have state 1.
        AuthenticListAdapter adapter = (AuthenticListAdapter) ((RecyclerView) passed.findViewById(R.id.rv_result)).getAdapter();
        for (int i = 0; i < 3; i++) {
            assertEquals(1, adapter.getItem(i).getState());
        }

        ((EditText) search.findViewById(R.id.et_driver_name)).setText("周");
        // Clear must empty both the picked state and the name. The next search then returns a full
        // first page of 10.
        search.findViewById(R.id.btn_clear).performClick();
        assertEquals("", ((TextView) search.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("", ((EditText) search.findViewById(R.id.et_driver_name)).getText().toString());
        search.findViewById(R.id.btn_search).performClick();
        ResultAuthenticActivity all = TestBackend.start(TestBackend.nextStarted(), ResultAuthenticActivity.class);
        TestBackend.until(() -> count(all) == 10);
    }
}
