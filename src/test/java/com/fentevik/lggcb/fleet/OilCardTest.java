/*
 * Drives the org's oil-card screen under Robolectric against the test backend and checks both what
 * the screen shows and what the backend's store keeps. Each test opens the screen through its
 * route and waits for the total count to load. It then searches by trailing digits and binds a
 * card through the bind dialog. The store outlives each test, so setUp puts the two seed cards
 * back to unbound before anything opens.
 */
package com.fentevik.lggcb.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.minefragment.activity.OilManagerActivity;
import com.fentevik.lggcb.minefragment.oilcard.OilCardBindDialog;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The org's oil cards, the search by the last digits, binding a card. */
@RunWith(RobolectricTestRunner.class)
public class OilCardTest {

    @Before
    public void setUp() {
        FleetTestSupport.login();
        // the stand-in's store lives as long as the test JVM: the seed's two unbound cards are unbound again
        for (String no : new String[]{"9030010000005678", "9030010000015678"}) {
            // Resetting all three fields brings the counts back to one bound and two unbound. card
            // returns null for an absent number, so a changed seed fails here first.
            card(no).put("isBind", "-1");
            card(no).put("driverName", "");
            card(no).put("driverCarNo", "");
        }
    }

    private static String text(OilManagerActivity oil, int id) {
        return ((TextView) oil.findViewById(id)).getText().toString();
    }

    /**
     * Scans the store's oilCards array for the exact card number and returns the stored object
     * itself, so puts on it change what the backend serves; null when no card matches.
     */
    private static JSONObject card(String no) {
        JSONArray cards = TestBackend.SERVER.store().seed().getJSONArray("oilCards");
        for (int i = 0; i < cards.size(); i++) {
            if (no.equals(cards.getJSONObject(i).getString("oilCardNo"))) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    private static void search(OilManagerActivity oil, String digits) {
        EditText edit = oil.findViewById(R.id.et_search);
        edit.setText(digits);
        // Firing the search action runs the screen's handler, and idling the main looper lets its
        // toast or list update land before the caller asserts.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    private static OilManagerActivity openLoaded() {
        OilManagerActivity oil = TestBackend.openRoute("/app/OilManagerActivity", OilManagerActivity.class);
        // The total reading 3 is the sign that the card list has come back from the backend.
        TestBackend.until(() -> "3".equals(text(oil, R.id.oil_all_num)));
        return oil;
    }

    @Test
    public void cardsListFilterByTheirLastDigitsAndAnUnboundOneBinds() {
        OilManagerActivity oil = openLoaded();
        assertEquals("1", text(oil, R.id.oil_bind_num));
        assertEquals("2", text(oil, R.id.oil_nobind_num));

        // Both unbound seed cards end in 5678, so both rows show.
        search(oil, "5678");
        RecyclerView found = oil.findViewById(R.id.rv_search);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(2, found.getAdapter().getItemCount());

        FleetTestSupport.row(found, 0).findViewById(R.id.btn_bind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OilCardBindDialog && dialog.isShowing());
        // The number is read from the dialog label with its prefix stripped, so the test does not
        // rely on which card sorts first.
        String cardNo = ((TextView) dialog.findViewById(R.id.tvOilCard)).getText().toString().replace("卡号：", "");
        ((EditText) dialog.findViewById(R.id.et_car_num)).setText("皖A12341");
        ((EditText) dialog.findViewById(R.id.et_driver_name)).setText("赵二");
        dialog.findViewById(R.id.btn_modify).performClick();

        // The dialog closes only after the bind is answered, and the counts then move from 1 and 2
        // to 2 and 1.
        TestBackend.until(() -> !dialog.isShowing());
        assertEquals("2", text(oil, R.id.oil_bind_num));
        assertEquals("1", text(oil, R.id.oil_nobind_num));
        assertEquals("0", card(cardNo).getString("isBind"));
        assertEquals("皖A12341", card(cardNo).getString("driverCarNo"));
        assertEquals("赵二", card(cardNo).getString("driverName"));
    }

    @Test
    public void shortOrUnmatchedSearchesAndIncompleteOrBadBindsAreRefused() {
        OilManagerActivity oil = openLoaded();
        // Fewer than four digits are refused with a toast before any search runs.
        search(oil, "567");
        assertEquals("输入卡号后四位", FleetTestSupport.latestToast());
        search(oil, "0000");
        assertEquals("未搜索到匹配的油卡", text(oil, R.id.tv_nodata));

        search(oil, "5678");
        FleetTestSupport.row(oil.findViewById(R.id.rv_search), 0).findViewById(R.id.btn_bind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_modify).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("车牌号不能为空", FleetTestSupport.latestToast());

        ((EditText) dialog.findViewById(R.id.et_car_num)).setText("皖A1");
        ((EditText) dialog.findViewById(R.id.et_driver_name)).setText("赵二");
        // A plate that passes the empty check is answered later, so the toast is polled; the
        // dialog stays open and the bound count stays at 1.
        dialog.findViewById(R.id.btn_modify).performClick();
        TestBackend.until(() -> "车牌号格式不正确".equals(FleetTestSupport.latestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("1", text(oil, R.id.oil_bind_num));
    }
}
