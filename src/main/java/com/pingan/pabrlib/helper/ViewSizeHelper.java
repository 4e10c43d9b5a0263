package com.pingan.pabrlib.helper;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Larger text for the age-friendly mode.
 */
public class ViewSizeHelper {

    /**
     * Aging text is this much larger than the normal text.
     */
    private static final float AGING_SCALE = 1.3f;
    /**
     * Aging text is never smaller than this.
     */
    private static final float AGING_MIN_SP = 18f;

    private final Context context;

    public ViewSizeHelper(Context context) {
        this.context = context;
    }

    /**
     * Scales the view's current text size up, to at least 18sp; a null view is ignored.
     */
    public void setTextForAging(TextView textView) {
        if (textView == null) {
            return;
        }
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, AGING_MIN_SP,
                context.getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(textView.getTextSize() * AGING_SCALE, min));
    }
}
