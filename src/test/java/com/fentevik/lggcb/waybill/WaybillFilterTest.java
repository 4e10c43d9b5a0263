/*
 * Drives RightFilterDialog from the mine waybill tab: the states tapped in the dialog are
 * confirmed, WaybillFilterActivity starts with them in its requestBean, and its list shows the
 * waybills the backend matches. openDialog hosts a new MineWaybillFragment, taps its filter button
 * and returns the dialog that opens; tap finds a view by its visible text and clicks it. The tests
 * also cover the screen's own filter, which reruns the query in the same activity, the date
 * pickers, and a confirm with nothing chosen.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgminewaybill.activity.WaybillFilterActivity;
import com.fentevik.lggcb.frgminewaybill.adapter.WaybillYszAdapterMd;
import com.fentevik.lggcb.frgminewaybill.dialog.RightFilterDialog;
import com.fentevik.lggcb.main.fragment.MineWaybillFragment;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** RightFilterDialog → WaybillFilterActivity (its requestBean) → the stand-in's filter (3076). */
@RunWith(RobolectricTestRunner.class)
public class WaybillFilterTest {

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    private static Dialog openDialog() {
        // Each call hosts a new fragment, so no state chosen in an earlier dialog is carried over.
        MineWaybillFragment mine = new MineWaybillFragment();
        WaybillTestSupport.host(mine);
        mine.getView().findViewById(R.id.tv_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RightFilterDialog);
        return dialog;
    }

    /**
     * Finds the view showing exactly this text anywhere in the dialog's window and clicks it.
     */
    private static void tap(Dialog dialog, String text) {
        WaybillTestSupport.withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void theChosenStatesOpenTheResultsWithTheWaybillsMatchingThemAll() {
        Dialog dialog = openDialog();
        tap(dialog, "有油卡");
        tap(dialog, "未支付");
        tap(dialog, "确定");
        // A confirm with states chosen closes the dialog and starts the results screen.
        assertTrue(!dialog.isShowing());
        WaybillFilterActivity result = TestBackend.start(TestBackend.nextStarted(), WaybillFilterActivity.class);
        // The oil-card choice reaches the request as "1".
        assertEquals("1", result.requestBean.getOilCard());
        RecyclerView list = result.findViewById(R.id.rv_result);
        // unpaid with an oil-card prepayment: MW0001 and MW0004
        TestBackend.until(() -> WaybillTestSupport.count(list) == 2);
        // The adapter is kept, since the second query below refills this same list.
        WaybillYszAdapterMd adapter = (WaybillYszAdapterMd) list.getAdapter();
        assertEquals("MW0001", adapter.getItem(0).getTaxWaybillId());
        assertEquals("MW0004", adapter.getItem(1).getTaxWaybillId());
        assertEquals("筛选结果（2）", ((TextView) result.findViewById(R.id.tv_center)).getText().toString());

        // the screen's own filter starts from these states; a period replaces them and pages
        result.findViewById(R.id.tv_right).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        tap(again, "无油卡");
        tap(again, "已支付");
        tap(again, "确定");
        // paid, without an oil card: MW0201 and MW0202
        TestBackend.until(() -> "筛选结果（2）".equals(((TextView) result.findViewById(R.id.tv_center)).getText().toString())
                && "MW0201".equals(adapter.getItem(0).getTaxWaybillId()));
        // The second query runs in the same activity; nothing new is started.
        assertNull(TestBackend.nextStarted());
    }

    @Test
    public void finishingTheEndDateAfterTheStartPickerWasCancelledLeavesTheStartDateEmpty() {
        Dialog dialog = openDialog();
        TextView start = dialog.findViewById(R.id.tv_start_time);
        TextView end = dialog.findViewById(R.id.tv_end_time);
        start.performClick();
        Dialog startPicker = ShadowDialog.getLatestDialog();
        // a tap outside the picker cancels it
        startPicker.cancel();
        end.performClick();
        Dialog endPicker = ShadowDialog.getLatestDialog();
        // The end field opens a new picker, not the cancelled one.
        assertTrue(endPicker != startPicker && endPicker.isShowing());
        // Finishing fills the end date only; the start field stays empty.
        endPicker.findViewById(R.id.tv_finish).performClick();
        assertEquals("", start.getText().toString());
        assertTrue(end.getText().length() > 0);
    }

    @Test
    public void nothingChosenIsRefusedAndTheDialogStays() {
        Dialog dialog = openDialog();
        tap(dialog, "确定");
        // With nothing chosen the confirm only toasts that conditions cannot be empty, and no
        // screen starts.
        assertEquals("搜索条件不能为空", WaybillTestSupport.latestToast());
        assertTrue(dialog.isShowing());
        assertNull(TestBackend.nextStarted());
    }
}
