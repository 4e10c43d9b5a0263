/*
 * Wraps the map SDK's location client to get a single high-accuracy fix, reported as a
 * LocationInfo. The constructor builds and configures the client; callers set a listener, then
 * call startLocation. The SDK callback turns a success or an error into a LocationInfo and hands
 * it to the listener. It then stops and destroys the client, so after the first callback later
 * startLocation calls do nothing. If building the client threw, startLocation reports that error
 * to the listener instead.
 */
package com.fentevik.lggcb.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.map.bean.LocationInfo;
import com.fentevik.lggcb.util.LogPrintUtil;

public class LocationHelper {

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private Exception mInitError = null;

    public LocationHelper() {
        initClient();
    }

    private ILocationListener locationListener;

    /**
     * Returns this so the listener can be chained before startLocation. It must be set first,
     * since results that arrive with no listener are dropped.
     */
    public LocationHelper setListener(ILocationListener locationListener) {
        this.locationListener = locationListener;
        return this;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initClient registers it.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            LogPrintUtil.zhangshi("onLocationChanged");

            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LocationInfo info = new LocationInfo();
                    info.setCountry(amapLocation.getCountry());
                    info.setProvinceName(amapLocation.getProvince());
                    info.setCityName(amapLocation.getCity());
                    info.setAreaName(amapLocation.getDistrict());
                    info.setLongitude(String.valueOf(amapLocation.getLongitude()));
                    info.setLatitude(String.valueOf(amapLocation.getLatitude()));
                    info.setAreaCode(amapLocation.getAdCode());
                    info.setCityCode(amapLocation.getCityCode());
                    info.setDetailAddr(amapLocation.getAddress());
                    // The timestamp is the device time of the callback in epoch milliseconds, not
                    // the SDK's fix time.
                    info.setLocationTime(String.valueOf(System.currentTimeMillis()));
                    if(locationListener!=null) locationListener.onLocationChanged(info);
                } else {
                    LogPrintUtil.zhangshi("AmapError: location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    if(locationListener!=null) {
                        LocationInfo info = new LocationInfo();
                        info.setLocationTime(String.valueOf(System.currentTimeMillis()));
                        // A failed result carries only the time and errorInfo; a non-null
                        // errorInfo is how listeners tell failure from success.
                        info.setErrorInfo(": location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        locationListener.onLocationChanged(info);
                    }
                }
            }

            // Runs on every callback, including a null location, so the client is released after
            // one attempt whatever its outcome.
            stopClient();
        }
    };

    public interface ILocationListener {
        void onLocationChanged(LocationInfo info);
    }

    /**
     * Gets the location, or null when it could not be had (the failed LocationInfo carries only errorInfo).
     */
    public abstract static class SimpleLocationListener implements ILocationListener {
        @Override
        public void onLocationChanged(LocationInfo info) {
            // Both a null info and one with errorInfo set arrive as null, so subclasses only need
            // to check for null.
            onGetLocation(info == null || info.getErrorInfo() != null ? null : info);
        }

        public abstract void onGetLocation(LocationInfo loc);
    }


    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        } else if (mInitError != null && locationListener != null) {
            LocationInfo info = new LocationInfo();
            info.setLocationTime(String.valueOf(System.currentTimeMillis()));
            info.setErrorInfo(": location client init Error, errInfo:" + mInitError);
            locationListener.onLocationChanged(info);
        }
    }


    private void stopClient() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Nulling the field after onDestroy keeps later calls from reaching a destroyed
            // client.
            mLocationClient = null;
        }
    }


    private void initClient() {
        // If construction throws, the client stays null and startLocation reports the error.
        try {
            mLocationClient = new AMapLocationClient(App.getInstance().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            mInitError = e;
        }

        if (mLocationClient != null) {
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
        }

        mLocationOption = new AMapLocationClientOption();

        AMapLocationClientOption mOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(5000);

        if (mLocationClient != null) {
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }

    }
}
