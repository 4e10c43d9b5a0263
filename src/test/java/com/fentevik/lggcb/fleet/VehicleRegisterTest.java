/*
 * Registers a vehicle through the add-vehicle route and checks the result screen and the vehicle
 * the backend's store keeps, then feeds the form inputs it refuses. setUp removes the plate the
 * success test registers, because the store lasts across tests and that plate would otherwise be
 * taken.
 */
package com.fentevik.lggcb.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgvehicle.view.AddVehicleActivity;
import com.fentevik.lggcb.frgvehicle.view.RegistVehicleResultActivity;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Register a vehicle from its route, then the result screen. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRegisterTest {

    @Before
    public void setUp() {
        FleetTestSupport.login();
        // the stand-in's store lives as long as the test JVM
        TestBackend.SERVER.store().seed().getJSONArray("vehicles").remove(vehicle("皖A88888"));
    }

    /**
     * Scans the store's vehicles by plate and returns the stored object itself, or null when no
     * vehicle has that plate.
     */
    private static JSONObject vehicle(String plate) {
        JSONArray vehicles = TestBackend.SERVER.store().seed().getJSONArray("vehicles");
        for (int i = 0; i < vehicles.size(); i++) {
            if (plate.equals(vehicles.getJSONObject(i).getString("cartBadgeNo"))) {
                return vehicles.getJSONObject(i);
            }
        }
        return null;
    }

    private static void fill(AddVehicleActivity add, String phone, String plate, String name) {
        ((EditText) add.findViewById(R.id.input_phone_num)).setText(phone);
        ((EditText) add.findViewById(R.id.input_car_num)).setText(plate);
        ((EditText) add.findViewById(R.id.input_driver_name)).setText(name);
        // Only taps commit without idling the looper, so each caller waits for the answer in its
        // own way.
        add.findViewById(R.id.commit_btn).performClick();
    }

    @Test
    public void aVehicleRegistersAndTheResultScreenShows() {
        AddVehicleActivity add = TestBackend.openRoute("/app/AddVehicleActivity", AddVehicleActivity.class);
        fill(add, "13712345678", "皖A88888", "新司机");

        // The form finishes only after the backend accepts it, and the result screen is the next
        // screen it starts.
        TestBackend.until(add::isFinishing);
        RegistVehicleResultActivity result = TestBackend.start(TestBackend.nextStarted(), RegistVehicleResultActivity.class);
        assertEquals("注册结果", ((TextView) result.findViewById(R.id.title_tv)).getText().toString());
        JSONObject stored = vehicle("皖A88888");
        // The stored vehicle carries the logged-in org and the typed phone and name.
        assertEquals("88001", stored.getString("orgId"));
        assertEquals("13712345678", stored.getString("mobileNo"));
        assertEquals("新司机", stored.getString("realname"));
    }

    @Test
    public void badInputIsRefusedOnTheFormOrByTheServerAndTheFormStays() {
        AddVehicleActivity add = TestBackend.openRoute("/app/AddVehicleActivity", AddVehicleActivity.class);

        // Empty fields and a ten-digit phone are refused on the form itself, so idling once is
        // enough before the toast is read.
        fill(add, "", "皖A11111", "");
        ShadowLooper.idleMainLooper();
        assertEquals("手机号和车牌号不能为空", FleetTestSupport.latestToast());

        fill(add, "1371234567", "皖A11111", "");
        ShadowLooper.idleMainLooper();
        assertEquals("手机号码不正确", FleetTestSupport.latestToast());

        fill(add, "13712345678", "AB12", "");
        // A plate that passes the form's checks is answered later, so the toast is polled.
        TestBackend.until(() -> "车牌号格式不正确".equals(FleetTestSupport.latestToast()));

        // a plate the org has already registered
        fill(add, "13712345678", "皖A12340", "");
        TestBackend.until(() -> "该车辆已注册".equals(FleetTestSupport.latestToast()));

        // After every refusal the form stays, no screen is started, the bad plate is not stored
        // and the seed's plate is still there.
        assertFalse(add.isFinishing());
        assertNull(TestBackend.nextStarted());
        assertNull(vehicle("AB12"));
        assertTrue(vehicle("皖A12340") != null);
    }
}
