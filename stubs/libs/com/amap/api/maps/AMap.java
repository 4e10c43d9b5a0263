// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map behind a {@link MapView} or {@link TextureMapView}: the camera, the markers (kept in the
 * order added, later ones on top) and the listeners. Camera moves take effect at once; the camera
 * listener hears of each move on the main thread right after. The map counts as loaded once its
 * view got onCreate, and the loaded listener is called then, on the main thread.
 */
public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";
    private static final String STATE_BEARING = "amap.camera.bearing";

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** True when the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    private final View host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMapTouchListener> touchListeners = new CopyOnWriteArrayList<>();
    private final Runnable redraw;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908722, 116.397499), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsShown = true;
    private boolean trafficEnabled;
    private boolean touchPoiEnabled = true;
    private boolean loaded;
    private boolean destroyed;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    AMap(View host) {
        this.host = host;
        this.redraw = () -> {
            pruneRemoved();
            host.invalidate();
        };
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showBuildings(boolean show) {
        this.buildingsShown = show;
    }

    public boolean isBuildingsShown() {
        return buildingsShown;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTouchPoiEnable(boolean enable) {
        this.touchPoiEnabled = enable;
    }

    public boolean isTouchPoiEnable() {
        return touchPoiEnabled;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null || options.getPosition() == null) {
            throw new IllegalArgumentException("marker options need a position");
        }
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        host.invalidate();
        return marker;
    }

    /** Removes every marker; each reports isRemoved() afterwards. */
    public void clear() {
        List<Marker> all = new ArrayList<>(markers);
        markers.clear();
        for (Marker marker : all) {
            marker.remove();
        }
        host.invalidate();
    }

    /** The markers, in drawing order, whose point lies inside the visible map. */
    public List<Marker> getMapScreenMarkers() {
        pruneRemoved();
        Projection projection = getProjection();
        int width = mapWidth();
        int height = mapHeight();
        List<Marker> visible = new ArrayList<>();
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
                visible.add(marker);
            }
        }
        return visible;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapWidth(), mapHeight(), density());
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Same as moveCamera: the stand-in jumps to the end of the animation. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        CameraPosition next = update.apply(camera, mapWidth(), mapHeight(), density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        host.invalidate();
        final CameraPosition moved = camera;
        // A move here gives the listener exactly one onCameraChange and then one
        // onCameraChangeFinish, both with the final position and posted together to the main
        // thread. The SDK instead reports onCameraChange repeatedly while an animated move
        // travels, and onCameraChangeFinish when it ends.
        mainHandler.post(() -> {
            OnCameraChangeListener listener = cameraChangeListener;
            if (listener != null && !destroyed) {
                listener.onCameraChange(moved);
                listener.onCameraChangeFinish(moved);
            }
        });
    }

    /** The map's size in pixels: its view's, or the screen's while the view has not been laid out. */
    int mapWidth() {
        int width = host.getWidth();
        return width > 0 ? width : metrics().widthPixels;
    }

    int mapHeight() {
        int height = host.getHeight();
        return height > 0 ? height : metrics().heightPixels;
    }

    private float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return host.getResources().getDisplayMetrics();
    }

    private void pruneRemoved() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
    }

    /** Markers still on the map, bottom first. */
    List<Marker> markersForDrawing() {
        pruneRemoved();
        return new ArrayList<>(markers);
    }

    // ---- called by the map views ----

    void onCreate(Bundle savedState) {
        if (savedState != null && savedState.containsKey(STATE_LAT)) {
            camera = new CameraPosition(
                    new LatLng(savedState.getDouble(STATE_LAT), savedState.getDouble(STATE_LNG)),
                    savedState.getFloat(STATE_ZOOM), 0f, savedState.getFloat(STATE_BEARING));
        }
        mainHandler.post(() -> {
            if (loaded || destroyed) {
                return;
            }
            loaded = true;
            host.invalidate();
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        });
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LNG, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
        outState.putFloat(STATE_BEARING, camera.bearing);
    }

    void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        clear();
        touchListeners.clear();
        mapLoadedListener = null;
        mapClickListener = null;
        cameraChangeListener = null;
        markerClickListener = null;
    }

    void dispatchTouch(MotionEvent event) {
        for (OnMapTouchListener listener : touchListeners) {
            listener.onTouch(event);
        }
    }

    /** A drag of the map by the given pixels; the finish callback follows when the drag ends. */
    void dragBy(float dx, float dy) {
        if (destroyed) {
            return;
        }
        camera = CameraUpdateFactory.scrollBy(-dx, -dy).apply(camera, mapWidth(), mapHeight(), density());
        host.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void dragEnded() {
        if (cameraChangeListener != null && !destroyed) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * A tap at the given pixel: the topmost clickable marker whose icon (anchored at its bottom
     * centre) covers the point gets it, otherwise the map click listener.
     */
    void tap(float x, float y) {
        if (destroyed) {
            return;
        }
        Projection projection = getProjection();
        List<Marker> drawn = markersForDrawing();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            Marker marker = drawn.get(i);
            if (!marker.isClickable()) {
                continue;
            }
            Point anchor = projection.toScreenLocation(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            int w = icon != null ? icon.getWidth() : 0;
            int h = icon != null ? icon.getHeight() : 0;
            if (x >= anchor.x - w / 2f && x <= anchor.x + w / 2f && y >= anchor.y - h && y <= anchor.y) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
