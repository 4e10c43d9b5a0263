// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry here serves.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A map view. Forward the activity's onCreate, onResume, onPause, onDestroy and
 * onSaveInstanceState to it; {@link #getMap()} gives its {@link AMap}.
 */
public class MapView extends BaseMapView {

    public MapView(Context context) {
        super(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
