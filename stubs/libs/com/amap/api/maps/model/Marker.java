// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

/**
 * A marker on the map, made by {@code AMap.addMarker}. Once removed it stays removed.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final Runnable onChange;
    private boolean clickable = true;
    private boolean removed;
    private Object object;
    private Animation animation;

    /**
     * @param onChange run when the marker is removed or changes how it is drawn, so the map can
     *                 redraw
     */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** A marker that is not clickable lets taps fall through to the markers and map below it. */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (onChange != null) {
                onChange.run();
            }
        }
    }

    public boolean isRemoved() {
        return removed;
    }
}
