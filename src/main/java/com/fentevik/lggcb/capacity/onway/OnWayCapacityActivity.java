/*
 * Shows in-transit vehicles as labelled markers on an AMap map, with a bottom-sheet list filled
 * from a second request and a detail popup for a tapped vehicle. Each resume reloads both the
 * vehicle points and the list. The first load and any tap on the showDef card also show a loading
 * dialog and fit the camera to all markers, while later resumes refresh the markers silently. A
 * marker click fetches details using the waybill id stored as the marker title, then opens a
 * popup, dims the window and scrolls the map so the marker sits below the popup. The popup's share
 * action requests a link and hands it to ShareUtil.
 */
package com.fentevik.lggcb.capacity.onway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zs.android.common.util.number.NumberTools;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jalbetro.newland.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.behavior.BottomSheetBehavior;
import com.fentevik.lggcb.behavior.LocationBtnBehavior;
import com.fentevik.lggcb.nohttp.AbsRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.share.single.ShareUtil;
import com.fentevik.lggcb.share.single.SingleShareBean;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.MarkerUtilKt;
import com.fentevik.lggcb.util.Util;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.xutils.common.util.DensityUtil;

public class OnWayCapacityActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {

    private TextureMapView mapView;
    private AMap aMap;
    private ProgressBar refreshProgress;

    private View toolbar;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private OnWayCapacityAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The detail popup currently open, if any; it is dismissed and replaced whenever another
     * vehicle's detail arrives.
     */
    private OnWayCapacityPopup popup;

    /**
     * Keyed by marker position and rebuilt on every successful vehicle load, so a later point at
     * an equal position can find and disable the earlier marker.
     */
    private final HashMap<LatLng, Marker> markerMap = new HashMap<>();
    /**
     * True until the end of the first onResume, so only that first automatic load is non-silent.
     */
    private boolean firstResume = true;
    private CardView showDefCardView;

    /**
     * Dims the window behind a popup. Values outside 0..1 are ignored, exactly 1 removes
     * FLAG_DIM_BEHIND and any lower value adds it, and the attributes are written back so the
     * change takes effect. showCarPopup calls it with 0.5 after layout and with 1 on dismiss.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        if (alpha < 0 || alpha > 1) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    public static final void startToOnWayCapacity(Context context) {
        Intent intent = new Intent(context, OnWayCapacityActivity.class);
        // Needed because the caller may pass a non-Activity context, and startActivity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_layout_on_way_capacity);
        toolbar = findViewById(R.id.toolbar);
        mapView = findViewById(R.id.mapview);
        refreshProgress = findViewById(R.id.refresh_progress);
        ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(R.string.onway_capacity));
        findViewById(R.id.back_img).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The map view must receive onCreate before getMap is used; its pause, resume and destroy
        // calls are forwarded in the lifecycle methods below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(ScreenUtils.dip2px(this, 10));
        aMap.getUiSettings().setLogoLeftMargin(ScreenUtils.dip2px(this, 10));
        aMap.setOnCameraChangeListener(this);
        aMap.showBuildings(false);
        aMap.setTrafficEnabled(false);
        aMap.setTouchPoiEnable(false);

        aMap.addOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);

        // Starts from a fixed wide view; the first successful vehicle load then animates to fit
        // all markers.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().bearing(0).
                target(new LatLng(25.441348, 103.999641)).zoom(3.7f).build());
        aMap.animateCamera(cameraUpdate);
        recyclerView = findViewById(R.id.rv_project_info);
        adapter = new OnWayCapacityAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The sheet wraps the RecyclerView; it starts collapsed, and any touch on the map
        // collapses it again.
        bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
        // collapsed
        bottomSheetBehavior.setState(4);
        // The location-button behavior follows the sheet and is attached only when showDef sits in
        // a CoordinatorLayout; otherwise its layout params are left as they are.
        LocationBtnBehavior behavior = new LocationBtnBehavior(recyclerView);
        ViewGroup.LayoutParams lp = findViewById(R.id.showDef).getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) lp).setBehavior(behavior);
            findViewById(R.id.showDef).setLayoutParams(lp);
        }
        showDefCardView = findViewById(R.id.showDef);
        AnalyseHelper.setClickTag(showDefCardView, "xdl_client_page267563_btn5703");
        showDefCardView.setOnClickListener(v -> {
            // A manual refresh is non-silent: it shows the dialog and the refresh icon and refits
            // the camera.
            loadCarData(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Stays hidden until loadOrgData succeeds with a non-empty list.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        AnalyseHelper.buildClickPoint("在途运力_车牌号【按钮】", "xdl_client_page267563_btn5699");
        loadCarDetail(marker);
        // Returning true consumes the click, so the map does not run its default marker handling
        // alongside the popup.
        return true;
    }

    @Override
    protected void initView() {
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
        // The first resume loads non-silently, with the dialog and a camera fit; later resumes
        // pass true and keep the user's current camera. The flag is cleared only after both
        // requests have been sent.
        loadCarData(!firstResume);
        loadOrgData();
        firstResume = false;
    }

    @Override
    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Any finger going down on the map, first or additional, collapses the sheet so it
            // does not cover the map while panning.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // collapsed
                bottomSheetBehavior.setState(4);
                break;
            default:
                break;
        }
    }

    /**
     * Shown while a non-silent vehicle load is in flight.
     */
    private void showRefreshIcon() {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.refresh_icon_progress, null);
        applyProgressDrawable(drawable);
    }

    /**
     * Restored when the vehicle load succeeds, fails or errors.
     */
    private void showLocationIcon() {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_refresh_location, null);
        applyProgressDrawable(drawable);
    }

    /**
     * Fills the bottom sheet. Errors, failures, a null result and a null or empty list all hide
     * it; only a non-empty list shows it and replaces the adapter's data.
     */
    private void loadOrgData() {
        NoHttpUtil.sendRequest(new OnWayOrgDataRequest(new AbsRequest.ApiListener<OnWayOrgResponseBean>() {
            @Override
            public void onError(Exception e) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(HttpResult result) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResult<OnWayOrgResponseBean> result) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                if (result.getResult() == null || result.getResult().getResultList() == null || result.getResult().getResultList().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.resetData(result.getResult().getResultList());
                }
            }

            @Override
            public void onSuccessResponse(Response<String> response) {

            }
        }).setResourceId(getAnalyseTagId()));
    }

    /**
     * Sets the same drawable as both the indeterminate and the progress drawable, so the bar shows
     * it in either mode.
     */
    private void applyProgressDrawable(Drawable drawable) {
        refreshProgress.setIndeterminateDrawable(drawable);
        refreshProgress.setProgressDrawable(drawable);
    }

    private void showCarPopup(Marker marker,String taxWaybillId, OnWayCarDetailResponseBean onWayCarDetailResponseBean) {
        // Gap in pixels between the toolbar and the popup, which is also subtracted in the camera
        // scroll below.
        int offsetHeight = DensityUtil.dip2px(48);
        // Keeps one popup at a time: an open one is dismissed before the new one is built.
        if (popup != null && popup.isShowing()){
            popup.dismiss();
        }
        popup = OnWayCapacityPopup.Companion.getPopupWindow(this, onWayCarDetailResponseBean);
        popup.setShareAction(() -> {
            shareCar(popup, taxWaybillId);
            return null;
        });
        // Runs once, after the popup content has been measured, because the scroll needs the
        // popup's measured height; it removes itself on its first call.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setWindowAlpha(OnWayCapacityActivity.this, 0.5f);
                popup.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Point clickPosition = aMap.getProjection().toScreenLocation(marker.getPosition());
                // Centres the marker horizontally: with the marker at x=300 on a 1080-pixel-wide
                // map, scrollX is 300-540=-240.
                int scrollX = clickPosition.x - mapView.getWidth() / 2;
                // The marker's icon height, stored as the marker object in loadCarData, is parsed
                // back from its string. For example, a marker at y=900 with offset 144, popup
                // height 400 and icon height 60 gives scrollY=900-144-400-60=296, which moves the
                // marker point up to y=604, just past the offset, the popup and the icon.
                int scrollY = clickPosition.y - offsetHeight - popup.getContentView().getMeasuredHeight() - NumberTools.toIntOrZero(marker.getObject().toString());
                aMap.animateCamera(CameraUpdateFactory.scrollBy(scrollX, scrollY));
            }
        };
        // Restores full window brightness however the popup is closed.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(OnWayCapacityActivity.this, 1f);
            }
        });
        // Registered before showAsDropDown so it catches the popup's first layout pass.
        popup.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
        popup.showAsDropDown(toolbar, 0, offsetHeight);
    }

    /**
     * When scrollToRefresh is true the reload is silent: no dialog, no refresh icon and no camera
     * refit.
     */
    private void loadCarData(boolean scrollToRefresh) {
        if (!scrollToRefresh) {
            showDlg();
            showRefreshIcon();
        }
        NoHttpUtil.sendRequest(new OnWayCarDataRequest(new AbsRequest.ApiListener<OnwayPointDataResponseBean>() {

            @Override
            public void onError(Exception e) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                // On error the existing markers stay and the generic network message is shown.
                dismissDlg();
                showLocationIcon();
                showErrorToast(null);
            }

            @Override
            public void onFailed(HttpResult result) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                dismissDlg();
                showLocationIcon();
                showErrorToast(result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResult<OnwayPointDataResponseBean> result) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                dismissDlg();
                showLocationIcon();
                // A null result or a null list leaves the current markers untouched.
                if (result.getResult() != null && result.getResult().getResultList() != null) {
                    // aMap.clear removes every overlay on the map before the new set is drawn, and
                    // markerMap is emptied to match.
                    aMap.clear();
                    markerMap.clear();
                    LatLngBounds.Builder build = new LatLngBounds.Builder();
                    for (OnwayPointDataResponseBean.DataBean dataBean : result.getResult().getResultList()) {
                        LatLng latLng = new LatLng(NumberTools.toDoubleOrZero(dataBean.getLat()), NumberTools.toDoubleOrZero(dataBean.getLng()));
                        Marker temp;
                        // When an earlier point in this response has an equal position, that
                        // earlier marker is made unclickable and its map entry is replaced below,
                        // so only the last marker at a spot opens a detail.
                        if ((temp = markerMap.get(latLng)) != null) {
                            temp.setClickable(false);
                        }
                        MarkerOptions options = new MarkerOptions().position(latLng);
                        BitmapDescriptor descriptor = MarkerUtilKt.createMarkerBitmapDescriptor(OnWayCapacityActivity.this, dataBean.getCartBadgeNo(), dataBean.getState());
                        options.icon(descriptor);
                        // The title carries the waybill id that loadCarDetail reads back to
                        // request details.
                        options.title(dataBean.getTaxWaybillId());
                        options.draggable(false);
                        Marker marker = aMap.addMarker(options);
                        // Stores the icon height so showCarPopup can keep the whole icon below the
                        // popup.
                        marker.setObject(descriptor.getHeight());
                        build.include(marker.getPosition());
                        markerMap.put(latLng, marker);
                    }
                    // Only non-silent loads refit the camera, with 120dp padding around the bounds
                    // of all new markers.
                    if (!scrollToRefresh) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build.build(), ScreenUtils.dip2px(OnWayCapacityActivity.this, 120)));
                    }
                }
            }

            @Override
            public void onSuccessResponse(Response<String> response) {

            }
        }).setResourceId(getAnalyseTagId()));
    }

    private void loadCarDetail(Marker marker) {
        showDlg();
        // The waybill id comes from the marker title set in loadCarData.
        String taxWaybillId = marker.getTitle();
        NoHttpUtil.sendRequest(new OnWayCarDetailRequest(taxWaybillId, new AbsRequest.ApiListener<OnWayCarDetailResponseBean>() {

            @Override
            public void onError(Exception e) {
                dismissDlg();
                showErrorToast(null);
            }

            @Override
            public void onFailed(HttpResult result) {
                dismissDlg();
                showErrorToast(result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResult<OnWayCarDetailResponseBean> result) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                dismissDlg();
                // Skips the popup when a reload removed the marker in the meantime, since its
                // position and stored icon height drive the scroll.
                if (marker.isRemoved() || result.getResult() == null) {
                    return;
                }
                showCarPopup(marker, taxWaybillId, result.getResult());
            }

            @Override
            public void onSuccessResponse(Response<String> response) {

            }
        }).setResourceId(getAnalyseTagId()));
    }

    /**
     * Requests a share link for the waybill and passes it to ShareUtil; the reply is dropped if
     * the popup has been closed by the time it arrives.
     */
    private void shareCar(PopupWindow mPop, String taxWaybillId) {
        showDlg();
        NoHttpUtil.sendRequest(new OnWayCarShareRequest(taxWaybillId, new AbsRequest.ApiListener<OnWayCarShareResponseBean>() {

            @Override
            public void onError(Exception e) {
                if (isFinishedOrDestroyed()) {
                    return;
                }

                dismissDlg();
                showErrorToast(null);
            }

            @Override
            public void onFailed(HttpResult result) {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                dismissDlg();
                showErrorToast(result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResult<OnWayCarShareResponseBean> result) {
                if (isFinishedOrDestroyed() || !mPop.isShowing()) {
                    return;
                }
                dismissDlg();
                SingleShareBean.LinkShare linkShare = new SingleShareBean.LinkShare();
                // The server's link URL is passed on with "&from=0" appended.
                linkShare.setTargetUrl(result.getResult().getLinkUrl() + "&from=0");
                linkShare.setTitle(result.getResult().getLinkTitle());
                linkShare.setText(result.getResult().getLinkDesc());
                linkShare.setTitleIcon(result.getResult().getManagerHeadImg());
                SingleShareBean bean = new SingleShareBean();
                bean.setShareApplication("1");
                bean.setShareMode("0");
                bean.setLinkShare(linkShare);
                ShareUtil.getInstance().shareByJson(bean);
            }

            @Override
            public void onSuccessResponse(Response<String> response) {

            }
        }).setResourceId(getAnalyseTagId()));
    }

    /**
     * Callbacks check this before touching views, so replies that arrive after finish() are
     * ignored.
     */
    private boolean isFinishedOrDestroyed() {
        return isDestroyed() || isFinishing();
    }

    /**
     * A null result means the request itself failed, so the generic network message is shown;
     * otherwise the server's reInfo text is shown.
     */
    private void showErrorToast(HttpResult result) {
        if (result != null) {
            Util.toastCenter(result.getReInfo());
        } else {
            Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
        }
    }

    /**
     * Attached to every request in this screen through setResourceId.
     */
    public String getAnalyseTagId() {
        return "xdl_client_page267563_page5698";
    }
}
