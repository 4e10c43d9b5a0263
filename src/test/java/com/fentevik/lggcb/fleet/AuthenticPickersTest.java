/*
 * Exercises the authentication form's bank and city pickers, each shown over a bare Activity after
 * FleetTestSupport.login. The bank test fills the picker's search box and checks that sure passes
 * the matching name to the listener and closes the dialog. A search with no match must pass
 * nothing. The city test clears CityHelper's kept list and lets the first picker fill it. After
 * logout a second picker must still show.
 */
package com.fentevik.lggcb.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgauthentic.help.CityHelper;
import com.fentevik.lggcb.frgauthentic.pop.BankPickerDlg;
import com.fentevik.lggcb.frgauthentic.pop.CityPickerDlg;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The authentication form's pickers (no screen in the build opens them, so a plain activity
 * hosts them): banks from sid 5014 with the search box, cities from sid 3019 kept by CityHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticPickersTest {

    private Activity host;

    @Before
    public void setUp() {
        FleetTestSupport.login();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The shown dialog holding the bank picker's search box. */
    private static Dialog pickerDialog() {
        // Scans every dialog shown so far and returns the first one that is still showing and has
        // et_search, which skips closed dialogs. Returns null until the picker is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.et_search) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theBankPickerLoadsTheBanksAndPicksFromTheSearchedOnes() {
        List<String> picked = new ArrayList<>();
        BankPickerDlg picker = new BankPickerDlg(host, picked::add);
        picker.show();
        // Polls until the picker's dialog is found, then keeps it for both searches.
        TestBackend.until(() -> pickerDialog() != null);
        Dialog dialog = pickerDialog();

        ((EditText) dialog.findViewById(R.id.et_search)).setText("JIANSHE");
        // Sure must pass exactly one name for this search, 中国建设银行.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(List.of("中国建设银行"), picked);
        assertFalse(dialog.isShowing());

        // nothing matches: sure picks nothing
        picker.show();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("招商");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The same dialog is shown again, and the count stays at 1, so a search with no match
        // passes nothing to the listener.
        assertEquals(1, picked.size());
    }

    @Test
    public void theCityPickerLoadsOnceThenPicksFromTheKeptCities() {
        // Empties the kept city list so that this picker has to load it.
        CityHelper.clear();
        List<String> picked = new ArrayList<>();
        CityPickerDlg.OnPickViewSelect listener = (province, city, p, c) -> picked.add(province + city);
        new CityPickerDlg(host, listener).show();
        // After the title shows, the kept list must contain 南京市, which shows that the load filled
        // CityHelper.
        TestBackend.until(() -> FleetTestSupport.withText(host.getWindow().getDecorView(), "城市选择") != null);
        assertTrue(CityHelper.getCityInfo().contains("南京市"));
        // Confirming without moving the wheels must pick 安徽省合肥市. The title disappearing shows that
        // the picker closed.
        FleetTestSupport.withText(host.getWindow().getDecorView(), "确定").performClick();
        assertEquals(List.of("安徽省合肥市"), picked);
        assertEquals(null, FleetTestSupport.withText(host.getWindow().getDecorView(), "城市选择"));

        // a second picker builds from the kept list without asking the server (logged out now)
        com.fentevik.lggcb.login.presenter.UserInfoUtil.onLoginOut();
        // Shown after onLoginOut, this picker must still put up its title.
        new CityPickerDlg(host, listener).show();
        View title = FleetTestSupport.withText(host.getWindow().getDecorView(), "城市选择");
        assertNotNull(title);
    }
}
