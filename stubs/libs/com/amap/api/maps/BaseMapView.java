// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

/**
 * What {@link MapView} and {@link TextureMapView} share: the view holding one {@link AMap}. It
 * draws a plain background with the marker icons on it (no tiles), turns a tap into a marker or
 * map click and a drag into a camera move, and passes every touch to the map's touch listeners.
 */
abstract class BaseMapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    private final AMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState and loads the map. */
    public void onCreate(Bundle savedInstanceState) {
        map.onCreate(savedInstanceState);
    }

    /** The stand-in draws on demand, so there is nothing to restart. */
    public void onResume() {
    }

    /** The stand-in draws on demand, so there is nothing to stop. */
    public void onPause() {
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        for (Marker marker : map.markersForDrawing()) {
            BitmapDescriptor icon = marker.getIcon();
            if (icon == null) {
                continue;
            }
            Point anchor = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon.getBitmap(), anchor.x - icon.getWidth() / 2f, anchor.y - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    performClick();
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnded();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
