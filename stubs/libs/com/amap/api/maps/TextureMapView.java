// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A map view meant for scrolling containers (the real one renders into a texture). Forward the activity's onCreate, onResume, onPause, onDestroy and
 * onSaveInstanceState to it; {@link #getMap()} gives its {@link AMap}.
 */
public class TextureMapView extends BaseMapView {

    public TextureMapView(Context context) {
        super(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
