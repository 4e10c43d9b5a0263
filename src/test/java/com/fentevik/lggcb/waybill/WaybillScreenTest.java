/*
 * Runs the older search form into its result screen, both opened by route. search fills the driver
 * name, taps search, checks that the form finished, and starts the result activity from the intent
 * the form launched. The result screen keeps the conditions in conditionBean and shows either the
 * list or the no-data view, depending on what the server returns.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgwaybill.view.WaybillScreenActivity;
import com.fentevik.lggcb.frgwaybill.view.WaybillScreenResultActivity;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older form WaybillScreenActivity → WaybillScreenResultActivity (3000), both by their routes. */
@RunWith(RobolectricTestRunner.class)
public class WaybillScreenTest {

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    private static WaybillScreenResultActivity search(String driver) {
        WaybillScreenActivity form = TestBackend.openRoute("/app/WaybillScreenActivity", WaybillScreenActivity.class);
        ((EditText) form.findViewById(R.id.name_edt)).setText(driver);
        form.findViewById(R.id.search_btn).performClick();
        // The form finishes itself on search and passes its conditions to the result screen
        // through the started intent.
        assertTrue(form.isFinishing());
        return TestBackend.start(TestBackend.nextStarted(), WaybillScreenResultActivity.class);
    }

    @Test
    public void theFormsConditionsSelectTheWaybillsOfTheLastMonth() {
        WaybillScreenResultActivity found = search("李四");
        assertEquals("李四", found.conditionBean.getDriverName());
        assertEquals("筛选结果", ((TextView) found.findViewById(R.id.title_tv)).getText().toString());
        // Both views are polled together, because the list becomes visible and the no-data view is
        // hidden only once results arrive.
        TestBackend.until(() -> found.findViewById(R.id.waybill_rcl).getVisibility() == View.VISIBLE
                && found.findViewById(R.id.no_data_view).getVisibility() == View.GONE);

        // a driver of the other org is not found
        WaybillScreenResultActivity none = search("杨一");
        // A driver of the other org matches nothing, so the no-data view shows and the list stays
        // hidden.
        TestBackend.until(() -> none.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.waybill_rcl).getVisibility());
    }
}
