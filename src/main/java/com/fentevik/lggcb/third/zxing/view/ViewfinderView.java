/*
 * Draws the scanner overlay: onDraw recomputes the square from the current view size each time,
 * paints four dim bands around it, then strokes a white outline on top.
 */
package com.fentevik.lggcb.third.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the scanner: the preview is dimmed except for a centred square frame, which has a
 * white border. The frame side is 60% of the shorter view side.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB with alpha 0x60 (96 of 255) over black, so the camera preview shows through dimmed.
        maskPaint.setColor(0x60000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so the border looks equally thick on any screen; at
        // density 2 it is 4 px.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Integer math: a 1080x1920 view gives 1080*3/5 = 648, so left = 216 and top = 636.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);
        // Full-width bands above and below, side bands only between frame.top and frame.bottom, so
        // no corner is dimmed twice and the inside stays clear.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        // Drawn last so the stroke lies over the mask edges.
        canvas.drawRect(frame, framePaint);
    }
}
