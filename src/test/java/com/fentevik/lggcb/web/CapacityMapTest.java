/*
 * Opens the capacity page, calls openTransportMap and builds whatever screen the app starts: "1"
 * gives the local vehicle map and "2" the on-way map of an org's cars. The helpers drive the AMap
 * view with synthetic touches and read its on-screen markers. Each marker is named by a function
 * that recognises one payload type and returns null for the others. A fixed device position is set
 * as system properties in setUp and cleared in tearDown. The last test checks
 * checkLocationPermission's callback script across a refusal, a repeat and a grant.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.capacity.activity.LocalCapacityMapActivity;
import com.fentevik.lggcb.capacity.bean.CapacityListDTO;
import com.fentevik.lggcb.capacity.bean.CityListDTO;
import com.fentevik.lggcb.capacity.bean.ProvinceListDTO;
import com.fentevik.lggcb.capacity.onway.OnWayCapacityActivity;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.jalbetro.newland.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The capacity maps a page opens with openTransportMap, and the location permission a page asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CapacityMapTest {

    @Before
    public void setUp() {
        H5Session.freshProcess();
        // The device position the local map reads; the first test checks that the camera centres
        // on this latitude.
        System.setProperty("newland.location.lat", "39.9087");
        System.setProperty("newland.location.lng", "116.3975");
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM do not inherit the fixed position.
        System.clearProperty("newland.location.lat");
        System.clearProperty("newland.location.lng");
    }

    /**
     * Each call logs in afresh through startMain, opens the page, asks for the map and builds the
     * activity it started; callers cast to the screen their type selects.
     */
    private static Activity openMap(String type) {
        BaseWebviewActivity page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/capacity");
        JsApp app = H5Session.bridge(page, "AndroidAppJs");
        app.openTransportMap("{\"type\":\"" + type + "\"}");
        return H5Session.startNext(page);
    }

    /** A finger taps the map where the marker's icon is drawn, half a second after the last move (the map ignores faster ones). */
    static void tap(View mapView, AMap map, Marker marker) {
        try {
            // 600 ms keeps a 100 ms margin over the half second the map needs after the last move.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // Moves the touch up by half the icon's height, e.g. 40 px for an 80 px icon, so it lands
        // inside an icon drawn above its anchor point.
        float y = p.y - marker.getIcon().getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, giving a short press rather than a
        // long one.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, y, 0));
    }

    /** A finger swipes across the middle of the map by the given pixels. */
    static void swipe(View mapView, AMap map, float dx, float dy) {
        // The gesture is centred on the camera target's screen point: for dx = 200 the finger goes
        // from middle.x - 100 to middle.x + 100, dragging the map content by dx.
        Point middle = map.getProjection().toScreenLocation(map.getCameraPosition().target);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle.x - dx / 2, middle.y - dy / 2, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, middle.x + dx / 2, middle.y + dy / 2, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, middle.x + dx / 2, middle.y + dy / 2, 0));
    }

    /** What the markers on screen stand for, each named by the given function (null: not that kind). */
    static List<String> shown(AMap map, Function<Object, String> name) {
        // Keeps the map's marker order, which the tests compare as exact lists.
        List<String> names = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            String n = name.apply(m.getObject());
            if (n != null) {
                names.add(n);
            }
        }
        return names;
    }

    static Marker marker(AMap map, Function<Object, String> name, String wanted) {
        for (Marker m : map.getMapScreenMarkers()) {
            // Falls back to the marker title, so markers without a recognised payload, such as the
            // on-way cars, are found by passing o -> null.
            if (wanted.equals(name.apply(m.getObject())) || wanted.equals(m.getTitle())) {
                return m;
            }
        }
        // Fails at the lookup instead of handing a null marker to tap.
        throw new AssertionError("no marker " + wanted);
    }

    private static final Function<Object, String> PLATE =
            o -> o instanceof CapacityListDTO ? ((CapacityListDTO) o).getCartBadgeNo() : null;
    private static final Function<Object, String> PROVINCE =
            o -> o instanceof ProvinceListDTO ? ((ProvinceListDTO) o).getProvinceName() : null;
    private static final Function<Object, String> CITY =
            o -> o instanceof CityListDTO ? ((CityListDTO) o).getCityName() : null;

    static PopupWindow popup() {
        // Waits for the first popup only: once any popup has been shown, getLatestPopupWindow
        // stays non-null, so each test calls this once.
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(PopupWindow pop, int id) {
        return ((TextView) pop.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void theLocalMapShowsTheVehiclesAroundTheDeviceAndAVehiclesDriver() {
        // Granted before the screen opens so the map uses the fixed position; the next test grants
        // nothing and gets a permission request instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocalCapacityMapActivity screen = (LocalCapacityMapActivity) openMap("1");
        MapView mapView = screen.findViewById(R.id.map_view);
        AMap map = mapView.getMap();
        // Vehicles arrive from the backend after the screen is built, so the markers are polled.
        TestBackend.until(() -> !shown(map, PLATE).isEmpty());
        // The vehicles within reach of the device's position, nearest first; the ones in Hebei are too far.
        assertEquals(List.of("京A12345", "京B23456", "京C34567"), shown(map, PLATE));
        assertEquals(39.9087, map.getCameraPosition().target.latitude, 1e-6);

        tap(mapView, map, marker(map, PLATE, "京A12345"));
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        assertEquals("王师傅", text(pop, R.id.realName));
        assertEquals("北京市东城区东长安街", text(pop, R.id.locDescription));
        // The detail link opens the vehicle's web page with its plate in the query.
        pop.getContentView().findViewById(R.id.detail_tv).performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/capacity/vehicle?cartBadgeNo=京A12345", detail.getStringExtra("url_key"));

        // A vehicle that left the pool since the map was drawn: the server's answer is shown, no popup.
        synchronized (TestBackend.SERVER.store()) {
            JSONArray vehicles = TestBackend.SERVER.store().seed().getJSONArray("capacityVehicles");
            vehicles.removeIf(v -> "京B23456".equals(((com.alibaba.fastjson.JSONObject) v).getString("cartBadgeNo")));
        }
        // Dismissed first; the check below then shows that the failed tap created no new popup,
        // since the latest one is still this object.
        pop.dismiss();
        tap(mapView, map, marker(map, PLATE, "京B23456"));
        assertEquals("未找到该车辆", ShareSupport.toast());
        assertEquals(pop, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void withoutLocationTheMapGoesFromProvincesToCitiesToTheVehiclesOfACityThenOfWhereItIsPanned() {
        LocalCapacityMapActivity screen = (LocalCapacityMapActivity) openMap("1");
        MapView mapView = screen.findViewById(R.id.map_view);
        AMap map = mapView.getMap();
        // The user refuses location: the whole country with a bubble per province that has vehicles.
        TestBackend.until(() -> Shadows.shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestBackend.until(() -> !shown(map, PROVINCE).isEmpty());
        assertEquals(List.of("北京市", "河北省"), shown(map, PROVINCE));

        tap(mapView, map, marker(map, PROVINCE, "河北省"));
        TestBackend.until(() -> !shown(map, CITY).isEmpty());
        // Zoom 8 after a province tap, and 11 with the camera on the city's latitude after a city
        // tap.
        assertEquals(8f, map.getCameraPosition().zoom, 0.01f);
        assertTrue(shown(map, CITY).containsAll(List.of("石家庄市", "保定市")));

        tap(mapView, map, marker(map, CITY, "保定市"));
        TestBackend.until(() -> !shown(map, PLATE).isEmpty());
        assertEquals(List.of("冀F56789"), shown(map, PLATE));
        assertEquals(11f, map.getCameraPosition().zoom, 0.01f);
        assertEquals(38.8739, map.getCameraPosition().target.latitude, 1e-6);

        // Panning on at this zoom, in four swipes, to Shijiazhuang shows the vehicles there.
        Point from = map.getProjection().toScreenLocation(map.getCameraPosition().target);
        Point to = map.getProjection().toScreenLocation(new LatLng(38.0423, 114.5143));
        for (int i = 0; i < 4; i++) {
            swipe(mapView, map, (from.x - to.x) / 4f, (from.y - to.y) / 4f);
            // Lets the camera stop before the next swipe, which measures its middle from the new
            // camera target.
            TestBackend.settle(300);
        }
        // 0.01 degree absorbs the pixel rounding of four swipes.
        assertEquals(38.0423, map.getCameraPosition().target.latitude, 0.01);
        // Polled for the exact list, since Baoding's vehicle may still be shown until the panned
        // area's vehicles load.
        TestBackend.until(() -> shown(map, PLATE).equals(List.of("冀A45678")));
    }

    @Test
    public void theOnWayMapShowsTheOrgsCarsAndSharesOneToWeChat() {
        ShareSupport.weChatReady();
        OnWayCapacityActivity screen = (OnWayCapacityActivity) openMap("2");
        TextureMapView mapView = screen.findViewById(R.id.mapview);
        AMap map = mapView.getMap();
        RecyclerView sheet = screen.findViewById(R.id.rv_project_info);
        // Markers and sheet rows load separately, so both counts are awaited together.
        TestBackend.until(() -> map.getMapScreenMarkers().size() == 3 && sheet.getAdapter().getItemCount() == 2);
        // The org's own cars and its lower org's, not another org's; the sheet lists both orgs.
        List<String> cars = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            cars.add(m.getTitle());
        }
        assertEquals(List.of("TW20269001", "TW20269002", "TW20269003"), cars);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Measure and layout make the RecyclerView create its row views; without them
        // getChildAt(0) would have no child to read.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        sheet.layout(0, 0, 480, 2000);
        assertEquals("1", ((TextView) sheet.getChildAt(0).findViewById(R.id.warnCount)).getText().toString());

        // o -> null leaves the title, the waybill id, as the only match.
        tap(mapView, map, marker(map, o -> null, "TW20269002"));
        PopupWindow pop = popup();
        assertEquals("冀A45678", text(pop, R.id.tv_car_badge));
        assertEquals("停留 2小时", text(pop, R.id.tv_on_way_car_stay_time));
        pop.getContentView().findViewById(R.id.btn_share).performClick();
        Intent toWeChat = ShareSupport.toWeChat();
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/onway/share?taxWaybillId=TW20269002&from=0",
                toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // The share click is also recorded by the backend, once.
        assertEquals(1, TestBackend.SERVER.store().records("onWayShares").size());
    }

    /**
     * Waits for a loaded URL starting with the callback prefix and parses the text between its
     * first '(' and last ')' as JSON; for example,
     * "javascript:AppMesgLocationPrivateCallBack({\"type\":\"0\"})" gives "0".
     */
    private static String locationAnswer(BaseWebviewActivity page) {
        String script = H5Session.answer(page.getWebView(), "javascript:AppMesgLocationPrivateCallBack(");
        return com.alibaba.fastjson.JSON.parseObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))).getString("type");
    }

    @Test
    public void aPageAsksForLocationAtMostOnceInTwoDaysAndIsToldTheAnswer() {
        BaseWebviewActivity page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/nearby");
        JsApp app = H5Session.bridge(page, "AndroidAppJs");
        app.checkLocationPermission("{\"type\":\"1\"}");
        // The system asks the user, who refuses.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        Shadows.shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        assertEquals("0", locationAnswer(page));

        // Asked again the same day: the answer is no at once, the user is not asked.
        ((android.webkit.WebView) page.getWebView().getView()).loadUrl("about:blank");
        app.checkLocationPermission("{\"type\":\"1\"}");
        assertEquals("0", locationAnswer(page));
        ShadowActivity.IntentForResult next = Shadows.shadowOf(page).getNextStartedActivityForResult();
        // Any activity started now must not be another permission request.
        assertTrue(next == null || !asked.intent.getAction().equals(next.intent.getAction()));

        // With the permissions held, the page is told "1" even though the earlier refusal was
        // recent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.checkLocationPermission("{\"type\":\"1\"}");
        assertEquals("1", locationAnswer(page));
    }
}
