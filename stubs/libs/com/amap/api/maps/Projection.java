// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Converts between map points and pixels of the map view, in Web Mercator: at zoom z the world
 * is {@code 256 * density * 2^z} pixels wide, and the camera target sits in the middle of the
 * view. Bearing and tilt are not applied.
 */
public final class Projection {

    private static final double MAX_LAT = 85.05112878;

    private final LatLng center;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.center = camera.target;
        this.worldSize = worldSize(camera.zoom, density);
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Fraction of the world width, 0 at longitude -180. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Fraction of the world height, 0 at the northern edge. */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }

    static LatLng fromMercator(double x, double y) {
        double lng = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng point) {
        double x = (mercatorX(point.longitude) - mercatorX(center.longitude)) * worldSize + width / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(center.latitude)) * worldSize + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mercatorX(center.longitude) + (point.x - width / 2.0) / worldSize;
        double y = mercatorY(center.latitude) + (point.y - height / 2.0) / worldSize;
        return fromMercator(x, Math.max(0.0, Math.min(1.0, y)));
    }
}
