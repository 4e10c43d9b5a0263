/*
 * Tests the waybill template screen that a home page opens through the AndroidYunliJs bridge.
 * openTemplates finishes the page and builds the NewWaybillActivity it started; the helpers then
 * drive its RecyclerView, refresh layout and dialogs as a user would. Rows are read only after
 * they are scrolled into place. Each tap is preceded by aMomentLater so the app's double-tap
 * guards let it through. Started activities are read from Robolectric's queue, so openedPage
 * consumes screens in the order they were started.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.manager.activity.NewWaybillActivity;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.js.JsYunli;
import com.jalbetro.newland.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A page opens the waybill templates ("建单"); use, modify and delete a template. */
@RunWith(RobolectricTestRunner.class)
public class NewWaybillTest {

    @Before
    public void setUp() {
        H5Session.freshProcess();
    }

    /**
     * Type "0" asks the bridge for the templates module; the test checks both that the page
     * finishes and that a NewWaybillActivity is started next.
     */
    private NewWaybillActivity openTemplates(String mobile, String org) {
        BaseWebviewActivity page = H5Session.openPage(H5Session.startMain(mobile, org), TestBackend.SERVER.baseUrl() + "/h5/home");
        JsYunli yunli = H5Session.bridge(page, "AndroidYunliJs");
        yunli.openWaybillModule("{\"type\":\"0\"}");
        assertTrue(page.isFinishing());
        return (NewWaybillActivity) H5Session.startNext(page);
    }

    private static RecyclerView list(NewWaybillActivity screen) {
        return screen.findViewById(R.id.authentic_rcl);
    }

    /**
     * Scrolls first and idles the main looper for 100 ms so the holder at that position is bound;
     * without this, findViewHolderForAdapterPosition returns null for rows off screen and itemView
     * throws.
     */
    private static View row(NewWaybillActivity screen, int position) {
        list(screen).scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull up at the end of the list, the way a user asks for the next page. */
    private static void pullUp(NewWaybillActivity screen) {
        SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
        // While the list can still scroll down, this only scrolls it by a large amount toward its
        // end and sends no drag.
        if (list(screen).canScrollVertically(1)) {
            list(screen).scrollBy(0, 100000);
            return;
        }
        // A synthetic upward drag at x 10 from y 400 to 0 within 30 ms pulls past the end of the
        // list, so the layout asks for the next page.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 350, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The URL of the next H5 page the app opened (screens started before it are passed over). */
    private static String openedPage() {
        // A one-slot array lets the lambda record the URL. Each pass drains started intents until
        // it finds one for SecLevelWebviewActivity and reads its url_key extra; intents for other
        // screens are taken off the queue and dropped.
        String[] url = new String[1];
        TestBackend.until(() -> {
            for (Intent next = started(); next != null && url[0] == null; next = started()) {
                if (SecLevelWebviewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    url[0] = next.getStringExtra("url_key");
                }
            }
            return url[0] != null;
        });
        return url[0];
    }

    /** The user taps again more than half a second later (past the app's guards against double taps). */
    static void aMomentLater() {
        // Clears the backend's record of the last screen opening and the last tap, so the next
        // click is not taken for a double tap.
        TestBackend.forgetLastOpen();
        TestBackend.forgetLastTap();
    }

    /**
     * Tapping a row opens its menu dialog. The looper is idled before the search so the entries
     * are laid out, then the entry with exactly that text is clicked.
     */
    private static void pickMenu(NewWaybillActivity screen, int position, String entry) {
        aMomentLater();
        row(screen, position).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        withText(menu, entry).performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when none matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void templatesPageAndAreUsedModifiedAndDeleted() {
        NewWaybillActivity screen = openTemplates(H5Session.MOBILE, H5Session.ORG);
        assertEquals("建单", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        // The first page holds 10 templates and the pull adds the remaining 2, giving 12.
        TestBackend.until(() -> list(screen).getAdapter().getItemCount() == 10);
        pullUp(screen);
        TestBackend.until(() -> list(screen).getAdapter().getItemCount() == 12);
        View first = row(screen, 0);
        assertEquals("北京市朝阳区", text(first, R.id.tv_begin));
        assertEquals("天津市滨海新区", text(first, R.id.tv_end));
        // A template without a loading address hides that line.
        assertEquals(View.GONE, row(screen, 2).findViewById(R.id.ll_b_detail).getVisibility());

        aMomentLater();
        row(screen, 0).findViewById(R.id.btn_use).performClick();
        // Use opens the new-waybill page with the first row's template id appended as
        // mWaybillTemplateId.
        assertEquals(H5Api.NEW_WAYBILL + "?mWaybillTemplateId=WT0001", openedPage());

        pickMenu(screen, 1, "修改");
        assertEquals(H5Api.NEW_WAYBILL_MODIFY + "?mWaybillTemplateId=WT0002", openedPage());

        // Deleting WT0002 at position 1 and confirming leaves 11 rows and moves the next template
        // up to position 1. It also removes WT0002 from the backend's seed data, which the loop
        // below checks.
        pickMenu(screen, 1, "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_view).performClick();
        TestBackend.until(() -> list(screen).getAdapter().getItemCount() == 11);
        assertEquals("天津市东丽区", text(row(screen, 1), R.id.tv_begin));
        for (Object t : TestBackend.SERVER.store().seed().getJSONArray("waybillTemplates")) {
            assertTrue(!"WT0002".equals(((JSONObject) t).getString("mWaybillTemplateId")));
        }
    }

    @Test
    public void aShortBalanceBlocksTheNewWaybillWithTheServersMessage() {
        // This account has one template. The new-waybill button is refused with a dialog whose tip
        // holds the server's balance message, and none of the started screens is an H5 page.
        NewWaybillActivity screen = openTemplates("13800000002", "88002");
        TestBackend.until(() -> list(screen).getAdapter().getItemCount() == 1);
        aMomentLater();
        screen.findViewById(R.id.btn_new_waybill).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tip);
        assertTrue(tip.getText().toString().contains("低于建单所需的100.00元"));
        for (Intent next = started(); next != null; next = started()) {
            assertNotEquals(SecLevelWebviewActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
