// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, width, height, density) -> position);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    /** Moves the camera target by the given pixels; positive x goes right, positive y down. */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((current, width, height, density) -> {
            Projection projection = new Projection(current, width, height, density);
            LatLng target = projection.fromScreenLocation(
                    new Point(Math.round(width / 2f + xPixel), Math.round(height / 2f + yPixel)));
            return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
        });
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit inside the view less the
     * padding on every side; a single point gets the largest zoom.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            double west = Projection.mercatorX(bounds.southwest.longitude);
            double east = Projection.mercatorX(bounds.northeast.longitude);
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            LatLng target = Projection.fromMercator((west + east) / 2.0, (north + south) / 2.0);
            double spanX = east - west;
            double spanY = south - north;
            double roomX = Math.max(1, width - 2 * padding);
            double roomY = Math.max(1, height - 2 * padding);
            double tile = 256.0 * density;
            double zoom = AMap.MAX_ZOOM;
            if (spanX > 0) {
                zoom = Math.min(zoom, log2(roomX / (spanX * tile)));
            }
            if (spanY > 0) {
                zoom = Math.min(zoom, log2(roomY / (spanY * tile)));
            }
            return new CameraPosition(target, (float) zoom, current.tilt, current.bearing);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
