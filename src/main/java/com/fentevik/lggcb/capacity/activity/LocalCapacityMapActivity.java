/*
 * Shows an AMap map of capacity markers at three zoom tiers: province bubbles below zoom 4.86,
 * city bubbles from 4.86 up to 11, and single vehicle points at 11 and above. Once the map has
 * loaded, location permission is requested, and the camera moves either to the device position at
 * zoom 11.6 or to a fixed wide view at zoom 4.2. Each finished camera move then picks the tier to
 * load or draw in onCameraChangeFinish. Markers keep their DTO as their object, so the marker
 * click listener dispatches on its type. The fromCityClick flag links the city tap, the point
 * loader and the camera listener.
 */
package com.fentevik.lggcb.capacity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import cn.zs.android.common.util.number.NumberTools;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jalbetro.newland.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.capacity.bean.AreaMarkDetailBean;
import com.fentevik.lggcb.capacity.bean.AreaMarkListBean;
import com.fentevik.lggcb.capacity.bean.CapacityListDTO;
import com.fentevik.lggcb.capacity.bean.CityListDTO;
import com.fentevik.lggcb.capacity.bean.ProvinceAndCityBubListBean;
import com.fentevik.lggcb.capacity.bean.ProvinceListDTO;
import com.fentevik.lggcb.capacity.pop.LocalCapacityFloatPop;
import com.fentevik.lggcb.capacity.request.AreaMarkDetailListRequest;
import com.fentevik.lggcb.capacity.request.AreaMarkListRequest;
import com.fentevik.lggcb.capacity.request.ProvinceAndCityBubListRequest;
import com.fentevik.lggcb.map.LocationHelper;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.permissions.Description;
import com.fentevik.lggcb.permissions.PermissionDescDialog;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地运力地图
 *
 */
public class LocalCapacityMapActivity extends BaseActivity implements View.OnClickListener {

    private MapView mapView;
    /**
     * Assigned once in initMap and null before it, so any camera or marker call needs initMap to
     * have run.
     */
    private AMap aMap;
    private RelativeLayout barLayout;
    private CardView showDefView;
    /**
     * Alternates between the spinning refresh drawable while a reset is pending and the static
     * location icon when idle.
     */
    private ProgressBar refreshProgress;

    /**
     * Every marker drawn by any tier; markerClear empties it, so each show method starts from a
     * blank map.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Filled only by showAreaMark; maps a position to the newest point marker there, so earlier
     * markers at the same spot can be made unclickable.
     */
    private final HashMap<LatLng, Marker> markerByLatLng = new HashMap<>();
    /**
     * Replaced by each successful bubble response and redrawn by the reset button without a new
     * request.
     */
    private List<ProvinceListDTO> provinceList = new ArrayList<>();
    /**
     * Flattened city lists of all provinces, drawn by the middle zoom tier without any network
     * call.
     */
    private List<CityListDTO> cityList = new ArrayList<>();
    private List<CapacityListDTO> capacityList = new ArrayList<>();
    /**
     * True from a city bubble tap until the camera move at zoom 11 or above that follows it has
     * been handled.
     */
    private boolean fromCityClick = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android requires it
     * when starting an activity from outside an activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LocalCapacityMapActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_local_capacity_map);
        mapView = findViewById(R.id.map_view);
        // The map view needs the saved state in onCreate before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        initMap();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("本地运力");
        ImageButton backImg = findViewById(R.id.back_img);
        barLayout = findViewById(R.id.bar);
        showDefView = findViewById(R.id.showDef);
        refreshProgress = findViewById(R.id.refresh_progress);

        backImg.setOnClickListener(this);
        showDefView.setOnClickListener(this);

        // The location icon is the idle state of the refresh button.
        showLocationIcon();

        AnalyseHelper.setClickTag(backImg, "xdl_client_page5707_btn5708");
        AnalyseHelper.setClickTag(showDefView, "xdl_client_page5707_btn5710");
    }

    /**
     * Leaves markerByLatLng untouched; showAreaMark clears that map itself.
     */
    public void markerClear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Zoom 4.2 is below the 4.86 province threshold, so the camera finish after this move requests
     * and draws province bubbles.
     */
    public void moveProvince() {
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .bearing(0)
                .target(new LatLng(25.441348, 103.999641))
                .zoom(4.2f)
                .build()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Shows the spinner, wipes the map and redraws the cached provinces at once; the
            // camera finish at zoom 4.2 then fetches fresh province bubbles.
            case R.id.showDef:
                showRefreshIcon();
                markerClear();
                moveProvince();
                showProvinceBub(provinceList);
                //延迟恢复定位图标
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLocationIcon();
                    }
                }, 500);
                break;
        }
    }

    /**
     * Each lifecycle callback is forwarded to the map view, which needs it to manage its
     * rendering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * A null list returns early and keeps the current markers. Otherwise every point gets a marker
     * labelled with its cart length type, on an orange background for primary capacity and a blue
     * one for the rest.
     */
    public void showAreaMark(List<CapacityListDTO> lists) {
        if (lists == null) {
            return;
        }
        markerClear();
        // Cleared with the markers so no lookup returns a marker from an earlier load.
        markerByLatLng.clear();
        for (CapacityListDTO listDTO : lists) {
            //创建图钉
            View markerView = LayoutInflater.from(mContext).inflate(R.layout.normal_marker, null, false);
            AppCompatTextView tv = markerView.findViewById(R.id.text);
            tv.setText(listDTO.getCartLengthType());
            if (listDTO.isPrimaryCapacity()) {
                tv.setBackgroundDrawable(AppUtil.getCompatDrawable(R.drawable.orange_point_bg));
            } else {
                tv.setBackgroundDrawable(AppUtil.getCompatDrawable(R.drawable.blue_point_bg));
            }
            BitmapDescriptor bitmapDes = BitmapDescriptorFactory
                    .fromView(markerView);
            MarkerOptions options = new MarkerOptions().position(listDTO.getLatLng());
            //设置标记
            options.icon(bitmapDes);
            //禁止拖拽
            options.draggable(false);
            Marker marker = aMap.addMarker(options);
            // If an earlier point in this list has the same position, its marker becomes
            // unclickable. Example: points A then B at one LatLng leave A unclickable and B stored
            // in the map.
            Marker marker2 = markerByLatLng.get(listDTO.getLatLng());
            if (marker2 != null) {
                marker2.setClickable(false);
            }
            // One AlphaAnimation from opacity 0 to 1 is shared by every marker.
            marker.setAnimation(fadeInAnimation);
            // The DTO stored here is how markerClickListener tells vehicle, province and city
            // markers apart.
            marker.setObject(listDTO);
            markerByLatLng.put(listDTO.getLatLng(), marker);
            markers.add(marker);
        }
    }

    /**
     * Cities with an empty count get no bubble. The list is only read, so cityList itself can be
     * passed in.
     */
    public void showCityBub(List<CityListDTO> lists) {
        if (lists == null) {
            return;
        }
        markerClear();
        for (CityListDTO listDTO : lists) {
            String provinceCount = listDTO.getCityCount();
            if (!TextUtils.isEmpty(provinceCount)) {
                //创建图钉
                View markerView = LayoutInflater.from(mContext).inflate(R.layout.bub_marker, null, false);
                AppCompatTextView tv = markerView.findViewById(R.id.text);
                ImageView img = markerView.findViewById(R.id.img_bg);
                tv.setText(provinceCount);
                // Counts longer than three characters widen the square background to the measured
                // text width rounded up plus 36dp. Example: "12345" measuring 40.2px gives 41px
                // plus 36dp for both width and height.
                if (provinceCount.length() > 3) {
                    int width = (int) Math.ceil(tv.getPaint().measureText(provinceCount)) + ScreenUtils.dip2px(mContext, 36);
                    img.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                }

                BitmapDescriptor bitmapDes = BitmapDescriptorFactory
                        .fromView(markerView);
                MarkerOptions options = new MarkerOptions().position(listDTO.getPosition());
                //设置标记
                options.icon(bitmapDes);
                //禁止拖拽
                options.draggable(false);
                Marker marker = aMap.addMarker(options);
                marker.setAnimation(fadeInAnimation);
                marker.setObject(listDTO);
                markers.add(marker);

            }
        }
    }

    /**
     * Draws one bubble per province with a non-empty count and rebuilds cityList from the given
     * provinces.
     */
    public void showProvinceBub(List<ProvinceListDTO> lists) {
        if (lists == null) {
            return;
        }
        markerClear();
        // Cleared before the loop so repeated calls do not append duplicate cities.
        cityList.clear();

        for (ProvinceListDTO listDTO : lists) {
            String provinceCount = listDTO.getProvinceCount();
            if (!TextUtils.isEmpty(provinceCount)) {
                //创建图钉
                View markerView = LayoutInflater.from(mContext).inflate(R.layout.bub_marker, null, false);
                AppCompatTextView tv = markerView.findViewById(R.id.text);
                ImageView img = markerView.findViewById(R.id.img_bg);
                tv.setText(provinceCount);
                if (provinceCount.length() > 3) {
                    int width = (int) Math.ceil(tv.getPaint().measureText(provinceCount)) + ScreenUtils.dip2px(mContext, 36);
                    img.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                }

                BitmapDescriptor bitmapDes = BitmapDescriptorFactory
                        .fromView(markerView);
                MarkerOptions options = new MarkerOptions().position(listDTO.getPosition());
                //设置标记
                options.icon(bitmapDes);
                //禁止拖拽
                options.draggable(false);
                Marker marker = aMap.addMarker(options);
                marker.setAnimation(fadeInAnimation);
                marker.setObject(listDTO);
                markers.add(marker);

            }

            // Cities are collected even when their province's count is empty and it gets no
            // bubble.
            List<CityListDTO> cityListDTOS = listDTO.getCityList();
            if (cityListDTOS != null) {
                cityList.addAll(cityListDTOS);
            }
        }
    }

    private void showRefreshIcon() {
        setRefreshDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.refresh_icon_progress, null));
    }


    private void showLocationIcon() {
        setRefreshDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_refresh_location, null));
    }


    /**
     * The null check makes setup run once. Tilt and rotate gestures, zoom and scale controls,
     * buildings, traffic and POI taps are turned off, and the listener fields, set at
     * construction, are registered.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.getUiSettings().setTiltGesturesEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(ScreenUtils.dip2px(mContext, 10));
            aMap.getUiSettings().setLogoLeftMargin(ScreenUtils.dip2px(mContext, 10));
            aMap.showBuildings(false);
            aMap.setTrafficEnabled(false);
            aMap.setTouchPoiEnable(false);

            aMap.setOnCameraChangeListener(cameraChangeListener);
            aMap.addOnMapTouchListener(mapTouchListener);
            aMap.setOnMapLoadedListener(mapLoadedListener);
            aMap.setOnMapClickListener(mapClickListener);
            aMap.setOnMarkerClickListener(markerClickListener);

        }
    }

    /**
     * The pop-up is anchored to the title bar. When it lays out, the camera scrolls by the
     * marker's offset from screen centre horizontally and, vertically, by the marker's y minus the
     * pop height minus 50dp.
     */
    private void showMarkerPop(Marker marker, AreaMarkDetailBean bean){
        LocalCapacityFloatPop pop = new LocalCapacityFloatPop(mContext, mActivity, bean, new LocalCapacityFloatPop.IItemClickListener() {
            @Override
            public void onStartShow() {

            }

            @Override
            public void onGlobalLayout(int driverViewHeight) {
                Point markerPoint = aMap.getProjection().toScreenLocation(marker.getPosition());
                // Example: a marker at x=300 on a 1080px-wide screen gives offsetX = 300 - 540 =
                // -240.
                int offsetX =  markerPoint.x - ScreenUtils.getScreenWidth(mContext)/2;
                // Example: marker y=1200, pop height 600 and 50dp of 150px give offsetY = 1200 -
                // 600 - 150 = 450.
                int offsetY = markerPoint.y - driverViewHeight - ScreenUtils.dip2px(mContext, 50);
                aMap.animateCamera(CameraUpdateFactory.scrollBy(offsetX, offsetY));
            }

            @Override
            public void onDismiss() {

            }
        });

        pop.show(barLayout);

    }

    /**
     * 地图加载完成
     */
    AMap.OnMapLoadedListener mapLoadedListener = new AMap.OnMapLoadedListener() {
        // Permission, and with it the first camera move, waits until the map has loaded.
        public void onMapLoaded() {
            requestPermission();
        }
    };

    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

        }
    };

    AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {

        }
    };

    /**
     * 地图拖动结束
     */
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        // Example: zoom 4.2 from moveProvince loads and draws provinces; zoom 8 from a province
        // tap draws the cached cityList with no request; zoom 11.6 from locate requests type "2"
        // and loads points around the centre.
        public void onCameraChangeFinish(CameraPosition position) {
            float zoom = position.zoom;
            // The comparison is made as a double, so a zoom of exactly 4.86 falls into the city
            // tier.
            if (zoom < 4.86) {
                //省级
                //请求省级气泡数量
                loadProvinceBubbles("1", "");
            } else if (zoom < 11.0) {
                // Redraws from the cache only, so city bubbles reflect the most recent bubble
                // response.
                showCityBub(cityList);
            } else {
                //县级
                loadProvinceBubbles("2", "");
                // After a city bubble tap, the camera move to zoom 11 lands here. Skipping the
                // centre-based load keeps the city's own points. fromCityClick is cleared once
                // that move has been handled, so later moves load points again.
                if (!fromCityClick) {
                    loadAreaMarks("" + position.target.longitude, "" + position.target.latitude);
                }
                // Cleared on every move in this tier, so only the first move after a city tap
                // skips the centre load.
                fromCityClick = false;

            }

        }
    };

    /**
     * Returning true consumes every marker click, so the map's default marker handling does not
     * run.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker.getObject() instanceof CapacityListDTO) {
                //车长车型的点
                CapacityListDTO listDTO = (CapacityListDTO) marker.getObject();
                // The badge number and mobile number of the tapped point identify the vehicle
                // whose detail is fetched.
                loadMarkerDetail(marker, listDTO.getCartBadgeNo(), listDTO.getMobileNo());
                AnalyseHelper.buildClickPoint("运力_车长车型【按钮】", "xdl_client_page5707_btn5711");
            } else if (marker.getObject() instanceof ProvinceListDTO) {
                ProvinceListDTO provinceListDTO = (ProvinceListDTO) marker.getObject();
                //加载下一级
                AnalyseHelper.buildClickPoint("运力_地图气泡【按钮】", "xdl_client_page5707_btn5970");
                if (provinceListDTO != null) {
                    // Zoom 8 falls in the city tier, so the camera finish draws city bubbles for
                    // the whole cache.
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .bearing(0)
                            .target(provinceListDTO.getPosition())
                            .zoom(8)
                            .build()));
                }
            } else if (marker.getObject() instanceof CityListDTO) {
                AnalyseHelper.buildClickPoint("运力_地图气泡【按钮】", "xdl_client_page5707_btn5970");
                CityListDTO listDTO = (CityListDTO) marker.getObject();
                if (listDTO != null) {
                    // Set before the request so the zoom 11 move that loadAreaMarks starts does
                    // not trigger a second point load at the camera centre.
                    fromCityClick = true;
                    loadAreaMarks(listDTO.getLng(), listDTO.getLat());
                }
            }
            return true;
        }
    };

    /**
     * The same drawable is set as both indeterminate and progress drawable, so it shows in
     * whichever mode the bar is in.
     */
    private void setRefreshDrawable(Drawable drawable) {
        refreshProgress.setIndeterminateDrawable(drawable);
        refreshProgress.setProgressDrawable(drawable);
        refreshProgress.setIndeterminateDrawable(drawable);
        refreshProgress.setProgressDrawable(drawable);
    }

    /**
     * Network errors show a generic toast and server failures show the server's message.
     */
    private void loadMarkerDetail(Marker marker, String cartBadgeNo, String mobileNo) {
        NoHttpUtil.sendRequest(new AreaMarkDetailListRequest(cartBadgeNo, mobileNo,
                new SimpleApiListener<AreaMarkDetailBean>() {
                    @Override
                    public void onError(Exception e) {
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }

                    @Override
                    public void onFailed(HttpResult reInfo) {
                        Util.toastCenter(reInfo.getReInfo());
                    }

                    @Override
                    public void onSuccess(HttpResult<AreaMarkDetailBean> reInfo) {
                        AreaMarkDetailBean detailBean = reInfo.getResult();
                        // A marker removed by a newer tier while the request was pending gets no
                        // pop-up.
                        if (!marker.isRemoved() && detailBean != null) {
                            showMarkerPop(marker,detailBean);
                        }
                    }
                }).setResourceId(getAnalyseTagId()));
    }

    /**
     * 加载地区的标点
     *
     * @param lng 经度
     * @param lat 纬度
     */
    private void loadAreaMarks(String lng, String lat) {
        // The first two request arguments are empty strings; only the coordinates select the area.
        NoHttpUtil.sendRequest(new AreaMarkListRequest("", "", lng, lat
                , new SimpleApiListener<AreaMarkListBean>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult reInfo) {
                Util.toastCenter(reInfo.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult<AreaMarkListBean> reInfo) {
                AreaMarkListBean areaMarkListBean = reInfo.getResult();
                if (areaMarkListBean != null) {
                    List<CapacityListDTO> capacityListDTOS = areaMarkListBean.getCapacityList();
                    // A null list from the response also replaces the cache; showAreaMark then
                    // returns early and the old markers stay.
                    capacityList = capacityListDTOS;
                    // The camera moves only after a city tap. It goes to the server's location
                    // when both coordinates are non-empty, otherwise to the tapped city's
                    // coordinates, at zoom 11 in either case, inside the point tier.
                    if (fromCityClick) {
                        //需要移动地图
                        if (!TextUtils.isEmpty(areaMarkListBean.getLocationLat()) && !TextUtils.isEmpty(areaMarkListBean.getLocationLng())) {
                            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                    .bearing(0)
                                    .target(areaMarkListBean.getLatLng())
                                    .zoom(11)
                                    .build()));
                        } else {
                            // LatLng takes latitude first, the reverse of this method's lng, lat
                            // parameter order.
                            LatLng latLng = new LatLng(NumberTools.toDoubleOrZero(lat), NumberTools.toDoubleOrZero(lng));
                            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                    .bearing(0)
                                    .target(latLng)
                                    .zoom(11)
                                    .build()));
                        }
                    }
                }
                // Runs even when the response body is null, which redraws the previous
                // capacityList.
                showAreaMark(capacityList);
            }
        }).setResourceId(getAnalyseTagId()));
    }

    /**
     * 定位并移动地图到当前位置
     */
    private void locate() {
        // A null result or an empty coordinate falls back to the wide national view at zoom 4.2.
        new LocationHelper().setListener(locationInfo -> {
            if (locationInfo != null) {
                String cityCode = locationInfo.getCityCode();
                String areaCode = locationInfo.getAreaCode();
                String lat = locationInfo.getLatitude();
                String lng = locationInfo.getLongitude();
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                    moveProvince();
                } else {
                    // Cleared so the camera finish at zoom 11.6 loads points around the device
                    // position rather than skipping the load.
                    fromCityClick = false;
                    LatLng latLng = new LatLng(NumberTools.toDoubleOrZero(locationInfo.getLatitude()), NumberTools.toDoubleOrZero(locationInfo.getLongitude()));
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11.6f));
                }
                LogPrintUtil.jsLog("定位成功 getNewAppLocation:" + FastJson.toJSONString(locationInfo));

            } else {
                moveProvince();
            }

        }).startLocation();
    }

    // 图钉淡入动画
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);

    // 请求定位权限
    private void requestPermission() {
        // With both location permissions already granted, no explanation dialog is shown.
        if (XXPermissions.isGranted(mContext, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            locate();
        } else {
            // The explanation dialog stays open while the system request runs and is dismissed in
            // both callbacks.
            PermissionDescDialog dialog = new PermissionDescDialog(mContext, Description.LOCATION2);//根据具体权限弹对应提示框
            dialog.show();

            XXPermissions.with(mContext)
                    .permission("android.permission.ACCESS_FINE_LOCATION")
                    .permission("android.permission.ACCESS_COARSE_LOCATION")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // A partial grant, such as coarse location without fine location,
                            // falls back to the national view.
                            if (allGranted) {
                                locate();
                            } else {
                                moveProvince();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            dialog.dismiss();
                            moveProvince();
                        }
                    });
        }
    }

    /**
     * 加载气泡
     *
     * @param bubType "1"：加载省级数据 ;"2":加载市级数据
     * @param provinceCode 加载市级数据需统计所点选省份
     */
    private void loadProvinceBubbles(String bubType, String provinceCode) {
        // bubType is not sent with the request; it only decides whether province bubbles are
        // drawn. provinceCode is passed to the request as given.
        NoHttpUtil.sendRequest(new ProvinceAndCityBubListRequest(provinceCode,
                new SimpleApiListener<ProvinceAndCityBubListBean>() {
                    @Override
                    public void onError(Exception e) {
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }

                    @Override
                    public void onFailed(HttpResult reInfo) {
                        Util.toastCenter(reInfo.getReInfo());
                    }

                    @Override
                    public void onSuccess(HttpResult<ProvinceAndCityBubListBean> reInfo) {
                        ProvinceAndCityBubListBean provinceListBean = reInfo.getResult();
                        if (provinceListBean != null) {
                            List<ProvinceListDTO> provinceListDTOS = provinceListBean.getProvinceList();
                            // Replaced only when the response body is non-null; otherwise the
                            // previous list is kept.
                            provinceList = provinceListDTOS;
                        }
                        if ("1".equals(bubType)) {
                            showProvinceBub(provinceList);
                        }
                        // Rebuilt for both types, so a later zoom into the city tier draws the
                        // newest cities.
                        cityList.clear();
                        if (provinceList != null) {
                            for (ProvinceListDTO listDTO : provinceList) {
                                List<CityListDTO> cityListDTOS = listDTO.getCityList();
                                if (cityListDTOS != null) {
                                    cityList.addAll(cityListDTOS);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the spinner shown by the reset button once the request completes.
                        showLocationIcon();
                    }
                }).setResourceId(getAnalyseTagId()));
    }

    /**
     * The page tag attached to every request here through setResourceId; the click tags on this
     * page use the same prefix.
     */
    public String getAnalyseTagId() {
        return "xdl_client_page5707";
    }
}
