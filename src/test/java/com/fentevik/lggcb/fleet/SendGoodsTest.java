/*
 * Publishes cargo through the send-goods screen and checks the record the backend keeps.
 * openLoaded starts the screen once so it fetches the cargo config and the city tree, then starts
 * it again so the second instance opens with both cached; one test stays on the first instance
 * instead. fillAndPublish walks the form through the city screen, the car type screen and three
 * dialogs, taps publish and reads the newest cargo from the store. The last test taps publish
 * after each field to see which message comes first and that nothing is stored.
 */
package com.fentevik.lggcb.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.city.CityDataParser;
import com.fentevik.lggcb.city.CityListActivity;
import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.sendgoods.activity.CarTypeChooseActivity;
import com.fentevik.lggcb.sendgoods.activity.SendGoodsActivity;
import com.jalbetro.newland.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Publishing cargo with cities, car type, weight, name and load time picked. */
@RunWith(RobolectricTestRunner.class)
public class SendGoodsTest {

    @Before
    public void setUp() {
        FleetTestSupport.login();
    }

    /** The screen's last requests are answered while this test's app is still there, not in the next test's start. */
    @After
    public void tearDown() {
        TestBackend.settle(500);
    }

    private static SendGoodsActivity openLoaded() {
        // nothing in the build opens this screen: a plain activity uses its starter
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SendGoodsActivity.startActivity(host);
        // The host has just asked to start the screen, so its next started intent is that request,
        // and TestBackend.start builds the activity from it.
        SendGoodsActivity first = TestBackend.start(Shadows.shadowOf(host).getNextStartedActivity(), SendGoodsActivity.class);
        // no caches yet: the screen fetches the cargo config and the city tree itself
        TestBackend.until(() -> SysConfigInfoUtil.hasConfigCache() && CityDataParser.getInstance().hasCityData());
        // the user comes back to it with the config kept
        first.finish();
        // A second start from the same host gives a new instance that opens with the config and
        // the city data already cached.
        SendGoodsActivity.startActivity(host);
        return TestBackend.start(Shadows.shadowOf(host).getNextStartedActivity(), SendGoodsActivity.class);
    }

    private static void click(AbsListView list, int position) {
        // getView with no view to reuse builds the row, and the item click passes the position as
        // the id too, which fires the list's item listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks a city on the city screen the item opens and hands the result back. */
    private static void pickCity(SendGoodsActivity send, int itemId, int province, int city, int area) {
        send.findViewById(itemId).performClick();
        // The city screen is started for a result, so its request intent is kept and used again
        // when the result is delivered.
        Intent request = Shadows.shadowOf(send).getNextStartedActivityForResult().intent;
        CityListActivity cities = TestBackend.start(request, CityListActivity.class);
        // The three indexes pick by order in the loaded city tree, so a changed tree changes the
        // picked place.
        click(cities.findViewById(R.id.province_list_view), province);
        click(cities.findViewById(R.id.city_list_view), city);
        click(cities.findViewById(R.id.area_list_view), area);
        cities.findViewById(R.id.commit_btn).performClick();
        assertTrue(cities.isFinishing());
        // Delivers the city screen's result code and data to the sending screen as the framework
        // would on its return.
        Shadows.shadowOf(send).receiveResult(request, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JSONObject lastCargo() {
        JSONArray cargos = TestBackend.SERVER.store().seed().getJSONArray("cargos");
        // Publishing appends to the store's cargos array, so the last entry is the newest cargo;
        // null when none has been kept.
        return cargos.isEmpty() ? null : cargos.getJSONObject(cargos.size() - 1);
    }

    /** Fills the form with picked cities, car type, weight, cargo name and load time, publishes and returns the kept cargo. */
    private static JSONObject fillAndPublish(SendGoodsActivity send) {
        // Area index 1 names a district, so the label joins city and district; in the end pick
        // area index 0 leaves the city alone, and the kept cargo then has no end county code.
        pickCity(send, R.id.begin_city_item, 0, 0, 1);
        assertEquals("合肥市包河区", text(send, R.id.begin_city));
        pickCity(send, R.id.end_city_item, 1, 1, 0);
        assertEquals("苏州市", text(send, R.id.end_city));

        send.findViewById(R.id.car_type_item).performClick();
        CarTypeChooseActivity car = TestBackend.start(TestBackend.nextStarted(), CarTypeChooseActivity.class);
        click(car.findViewById(R.id.car_usage_gv), 0);
        click(car.findViewById(R.id.car_len_gv), 1);
        // Length positions 1 and 2 are both picked, and the label joins them as 4.2,6.8 between
        // the use type and the car type.
        click(car.findViewById(R.id.car_len_gv), 2);
        click(car.findViewById(R.id.car_type_gv), 2);
        car.findViewById(R.id.commit_btn).performClick();
        assertTrue(car.isFinishing());
        assertEquals("整车/4.2,6.8米/高栏", text(send, R.id.car_type));

        send.findViewById(R.id.weight_item).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.start_et)).setText("30");
        ((EditText) weight.findViewById(R.id.end_et)).setText("10");
        weight.findViewById(R.id.sure_btn).performClick();
        // The range was typed high to low, 30 then 10, and the screen orders it, so it shows 10-30
        // and is kept as a minimum of 10 and a maximum of 30.
        assertEquals("10-30", text(send, R.id.weight));

        send.findViewById(R.id.goods_name_item).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        click(name.findViewById(R.id.grid_view), 1);
        name.findViewById(R.id.sure_btn).performClick();
        assertEquals("煤炭", text(send, R.id.goods_name));

        send.findViewById(R.id.load_time_item).performClick();
        // The time dialog is confirmed with its starting values, which depend on the clock, so
        // only a non-empty label is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertFalse(text(send, R.id.load_time).isEmpty());

        send.findViewById(R.id.publish_btn).performClick();
        try {
            // A refused publish leaves the screen open; the rethrow adds the latest toast to the
            // failure so the reason shows.
            TestBackend.until(send::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + FleetTestSupport.latestToast(), e);
        }
        return lastCargo();
    }

    @Test
    public void cargoIsPublishedWithCitiesCarTypeAndTimePicked() {
        JSONObject cargo = fillAndPublish(openLoaded());
        assertEquals("煤炭", cargo.getString("cargoName"));
        assertEquals("340100", cargo.getString("startCityCode"));
        assertEquals("340111", cargo.getString("startCounCode"));
        assertEquals("包河区", cargo.getString("startCountName"));
        assertEquals("320500", cargo.getString("endCityCode"));
        assertFalse(cargo.containsKey("endCounCode"));
        assertEquals("整车", cargo.getString("usageType"));
        assertEquals("4.2,6.8", cargo.getString("carLength"));
        assertEquals("高栏", cargo.getString("carType"));
        assertEquals(10, cargo.getIntValue("cargoCountMin"));
        assertEquals(30, cargo.getIntValue("cargoCountMax"));
        // No unit is picked in the form, so this is the one the screen starts with.
        assertEquals("吨", cargo.getString("cargoUnit"));
        assertEquals(0, cargo.getIntValue("isCommonUse"));
        assertTrue(cargo.containsKey("loadBeginTime") && cargo.containsKey("loadEndTime"));
    }

    @Test
    public void firstOpenWithoutCachedConfigPublishesWithThePreselectedTon() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SendGoodsActivity.startActivity(host);
        SendGoodsActivity send = TestBackend.start(Shadows.shadowOf(host).getNextStartedActivity(), SendGoodsActivity.class);
        // This stays on the first instance, which fetched the config itself, and checks that the
        // preselected unit still reaches the cargo.
        TestBackend.until(() -> SysConfigInfoUtil.hasConfigCache() && CityDataParser.getInstance().hasCityData());
        assertEquals("吨", fillAndPublish(send).getString("cargoUnit"));
    }

    @Test
    public void missingFieldsAreRefusedInFormOrder() {
        // The count taken before the taps lets the end check that no refused publish added a
        // cargo.
        int before = TestBackend.SERVER.store().seed().getJSONArray("cargos").size();
        SendGoodsActivity send = openLoaded();
        send.findViewById(R.id.publish_btn).performClick();
        ShadowLooper.idleMainLooper();
        // With nothing filled the first message asks for the loading place; each later step fills
        // the field asked for and gets the next message.
        assertEquals("请选择装货地", FleetTestSupport.latestToast());

        pickCity(send, R.id.begin_city_item, 0, 0, 0);
        pickCity(send, R.id.end_city_item, 1, 0, 0);
        send.findViewById(R.id.publish_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择车长车型", FleetTestSupport.latestToast());

        // lengths and types start on "不限", so a use type alone commits
        send.findViewById(R.id.car_type_item).performClick();
        CarTypeChooseActivity car = TestBackend.start(TestBackend.nextStarted(), CarTypeChooseActivity.class);
        click(car.findViewById(R.id.car_usage_gv), 1);
        car.findViewById(R.id.commit_btn).performClick();
        assertEquals("零担/不限/不限", text(send, R.id.car_type));
        send.findViewById(R.id.publish_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写重量体积", FleetTestSupport.latestToast());

        assertFalse(send.isFinishing());
        // The screen never finished and the store holds the same number of cargos as before.
        assertEquals(before, TestBackend.SERVER.store().seed().getJSONArray("cargos").size());
    }
}
