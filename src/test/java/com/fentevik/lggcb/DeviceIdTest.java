package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.zenvovex.deviceid.LgId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

/** Device id: after consent the app gets a signed id from the device-id service and sends it with its requests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDeviceGetsAnIdThatEveryRequestCarries() {
        CrashReportTest.consent();
        TestBackend.until(() -> !LgId.getLgId(app).isEmpty());
        String id = LgId.getLgId(app);
        List<JSONObject> asked = TestBackend.SERVER.store().records("deviceIdRequests");
        assertEquals(id, asked.get(asked.size() - 1).getString("lgDeviceId"));
        assertEquals("3", asked.get(asked.size() - 1).getString("apptype"));

        // A later start talks to the backend again; each of its requests carries the id.
        int before = TestBackend.SERVER.store().records("calls").size();
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.until(() -> TestBackend.SERVER.store().records("calls").size() > before);
        List<JSONObject> calls = TestBackend.SERVER.store().records("calls");
        for (JSONObject call : calls.subList(before, calls.size())) {
            assertEquals(call.getString("sid"), id, call.getString("lgDeviceId"));
        }
    }

    @Test
    public void anIdWhoseSignDoesNotMatchIsNotKept() throws Exception {
        JSONObject service = TestBackend.SERVER.store().deviceIdService();
        String signKey = service.getString("signKey");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        service.put("signKey", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        try {
            int before = TestBackend.SERVER.store().records("deviceIdRequests").size();
            CrashReportTest.consent();
            TestBackend.until(() -> TestBackend.SERVER.store().records("deviceIdRequests").size() > before);
            // The answer came back; give the worker a moment to check it, then nothing is kept.
            long end = System.currentTimeMillis() + 500;
            TestBackend.until(() -> System.currentTimeMillis() > end);
            assertTrue(LgId.getLgId(app).isEmpty());
        } finally {
            service.put("signKey", signKey);
        }
    }
}
