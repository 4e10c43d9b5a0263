/*
 * Abstract base for sensor sample collection, which doubles as the sensor's event listener. A
 * subclass implements init(), and it can use init(int) to look up the default sensor of a given
 * type from the system SensorManager. hasSensor() reports whether that lookup found anything.
 * getCollectedJsonData() packages the data and times arrays into one JSON object.
 */
package com.pingan.pabrlib.check;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pingan.pabrlib.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传感器控制类:与传感器数据采集相关的代码
 */

public abstract class SensorController implements SensorEventListener {

    private long lastTime = 0;

    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private JSONObject xyzJsonObject = new JSONObject();
    private JSONArray dataJsonArray = new JSONArray();
    private JSONArray timesJsonArray = new JSONArray();
    private JSONObject dataJsonObject = new JSONObject();
    private boolean isSensorPause = false;
    //传感器采样点采集时间间隔 默认200ms
    private int mTimeInterval = 200;

    public SensorController(Context context) {
        this.context = context;
    }

    protected abstract void init();

    /**
     * Must run before hasSensor(); until then sensor is null and hasSensor() returns false. If the
     * device has no sensor of the requested type, sensor stays null.
     */
    protected void init(int sensorTag) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(sensorTag);
    }

    protected native void setCollectionInterval(int interval);

    /**
     * 判断手机是否有对应的传感器
     *
     * @return true : 传感器存在  否则  传感器不存在
     */
    protected boolean hasSensor() {
        if (sensor != null) {
            return true;
        } else {
            return false;
        }
    }


    protected native void start();

    native void startSensor();

    protected native void stop();

    native void stopSensor();

    protected native void setSensorReStart();

    protected native void setSensorPause();

    /**
     * 获取收集到的传感器数据
     */
    protected JSONObject getCollectedJsonData() {
        // The same dataJsonObject instance is returned on every call. Its "data" and "times" keys
        // are simply re-put each time. If a put fails, the error is logged and the object is
        // returned as it stands.
        try {
            dataJsonObject.put("data", dataJsonArray);
            dataJsonObject.put("times", timesJsonArray);
        } catch (JSONException e) {
            Log.e(e);
        }

        return dataJsonObject;
    }

    protected native void collectionData(double x, double y, double z);

    @Override
    public native void onAccuracyChanged(Sensor sensor, int accuracy);

    @Override
    public native void onSensorChanged(SensorEvent event);
}
