/*
 * Tracks ambient brightness from the device's default light sensor and, on request, records timed
 * samples of it. The constructor registers the listener at once. From then on each sensor event
 * updates the latest reading, which check() compares with the two thresholds. Between
 * startCollect() and stopCollect(), events spaced at least intervalMills apart are also stored in
 * a map keyed by timestamp. getCollectDate() returns the recent part of that map as JSON.
 * release() unregisters the listener.
 */
package com.pingan.pabrlib.check;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.pingan.pabrlib.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 注册光线监听
 * 提供光线检测相关接口
 */
public class AmbientLightManager {
    public static final String TAG = "AmbientLightManager";
    public static final int LIGHT_DARK = -1;
    public static final int LIGHT_STRONG = 1;
    public static final int LIGHT_MODERATE = 0;
    Sensor sensor;
    boolean stopOnFailure;

    float lightStrongThresholds;
    float lightDarkThresholds;

    int sampleQuantity;
    int intervalMills;
    /**
     * The very low start value means that, until the first sensor event arrives, check() returns
     * LIGHT_DARK for any normal dark threshold.
     */
    private float currentLight = -10000;
    private long currentLightTime = 0;
    private long lastTime = 0;
    /**
     * Keys are millisecond timestamps as strings. Two samples in the same millisecond overwrite
     * each other.
     */
    private ConcurrentHashMap<String, Integer> dataMap = new ConcurrentHashMap<>(16);
    private final SensorManager sensorManager;
    private boolean collecting = false;

    public AmbientLightManager(Context context, boolean stopOnFailure, float lightStrongThresholds,
                               float lightDarkThresholds, int sampleQuantity, int intervalMills) {
        this.stopOnFailure = stopOnFailure;
        this.lightStrongThresholds = lightStrongThresholds;
        this.lightDarkThresholds = lightDarkThresholds;
        this.sampleQuantity = sampleQuantity;
        this.intervalMills = intervalMills;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Registering here works even though the listener field is declared further down, because
        // instance field initializers run before the constructor body.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private final SensorEventListener listener = new SensorEventListener() {

        @Override
        public void onSensorChanged(final SensorEvent event) {
            currentLightTime = System.currentTimeMillis();
            currentLight = event.values[0];
            // lastTime starts at 0, so the first event after startCollect() is always recorded.
            // After that, with intervalMills 200, events at t and t+150 give one sample, and a
            // third event at t+200 gives the next.
            if (collecting && currentLightTime - lastTime >= intervalMills) {
                lastTime = System.currentTimeMillis();
                collectData();
            }
        }

        @Override
        public void onAccuracyChanged(final Sensor sensor, int accuracy) {
        }

    };

    /**
     * 检测环境光线
     */
    public int check() {
        // The strong threshold is tested first, so it wins if the thresholds overlap. With strong
        // 1000 and dark 10, a reading of 1200 gives 1, 5 gives -1 and 500 gives 0.
        if (currentLight >= lightStrongThresholds) {
            return LIGHT_STRONG;
        } else if (currentLight <= lightDarkThresholds) {
            return LIGHT_DARK;
        }
        return LIGHT_MODERATE;
    }

    public void release() {
        //取消光线监听，释放内存
        sensorManager.unregisterListener(listener);
    }

    /**
     * 开始采集环境光线强度数据
     */
    public void startCollect() {
        collecting = true;
    }

    /**
     * 停止采集环境光线强度数据
     */
    public void stopCollect() {
        collecting = false;
        // Clearing here means a later getCollectDate() returns an array holding one empty object
        // until new samples arrive.
        dataMap.clear();
    }

    /**
     * 采集光线强度数据
     * 获取当前光线强度并存储到数据列表
     */
    private void collectData() {
        String atTime = String.valueOf(currentLightTime);
        // The reading is truncated to int, so 12.7 is stored as 12.
        dataMap.put(atTime, (int) currentLight);
    }

    /**
     * 获得采集的光线强度数据
     */
    public String getCollectDate() {
        try {
            long atMillis = System.currentTimeMillis();
            JSONArray jsonArray = new JSONArray();
            JSONObject dataJson = new JSONObject();
            for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
                String atTime = entry.getKey();
                Integer value = entry.getValue();
                // Keys that are empty or not all digits are skipped, so Long.valueOf below only
                // sees numeric strings.
                if (!TextUtils.isEmpty(atTime) && TextUtils.isDigitsOnly(atTime)) {
                    // 只保留最近 sampleQuantity 个采样间隔内的数据
                    if ((atMillis - Long.valueOf(atTime)) < (sampleQuantity * intervalMills)) {
                        dataJson.put(atTime, value);
                    }
                }
            }
            // The result is always an array with one object, for example [{"1700":12}]. On a
            // JSONException the method returns an empty string instead.
            jsonArray.put(dataJson);
            return jsonArray.toString();
        } catch (JSONException e) {
            Log.e(e);
            return "";
        }
    }

}
