// Stand-in for the face engine's aurora (coloured light) view (com.pingan.ai.face, a device binary
// that can't be had).
package com.pingan.ai.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view on which the face engine plays its light animation for a liveness action. Without the
 * engine there is no animation; the view stays a plain view.
 */
public class AuroraView extends View {

    public AuroraView(Context context) {
        super(context);
    }

    public AuroraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An action event of the liveness check; redraws the view.
     */
    public void onLiveDetectAuroraViewEvent(Object event) {
        invalidate();
    }
}
