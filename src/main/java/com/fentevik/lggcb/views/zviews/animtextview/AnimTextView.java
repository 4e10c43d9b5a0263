/*
 * Intercepts setText. A non-zero numeric text starts a one-second ValueAnimator whose frames show
 * the target times the fraction, rounded half up to the target's scale; the final frame shows the
 * original text. Frames pass through showFrame, whose flag lets them reach the superclass without
 * starting a new animation. A new setText cancels the running animation, and detaching ends it.
 */
package com.fentevik.lggcb.views.zviews.animtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView for an amount: a numeric text counts up from 0 to its value, keeping its decimals,
 * before the exact text is shown. Other text is shown at once. setPaintStrokeWidth thickens the
 * glyphs.
 */
public class AnimTextView extends AppCompatTextView {

    private static final long DURATION = 1000;

    /**
     * The running animation, or null.
     */
    private ValueAnimator animator;
    /** false while the TextView constructor sets its initial text */
    private boolean ready;
    /**
     * True only while showFrame is inside super.setText.
     */
    private boolean showingFrame;

    public AnimTextView(Context context) {
        super(context);
        ready = true;
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ready = true;
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ready = true;
    }

    /**
     * Draws the text filled and stroked with this width (px), so it looks bolder.
     */
    public void setPaintStrokeWidth(float width) {
        // A width of 0 or less returns to plain fill.
        getPaint().setStyle(width > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        getPaint().setStrokeWidth(width);
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!ready || showingFrame) {
            super.setText(text, type);
            return;
        }
        if (animator != null) {
            // cancel rather than end, so the old animation does not write its final text over the
            // new one.
            animator.cancel();
            animator = null;
        }
        BigDecimal target = parseNumber(text);
        // Non-numeric text and zero values such as "0.00" have nothing to count, so they are shown
        // at once.
        if (target == null || target.signum() == 0) {
            super.setText(text, type);
            return;
        }
        // For "12.50" the scale is 2, and at fraction 0.5 the frame is 6.250 rounded to "6.25". A
        // negative scale, as in "1E+3", is raised to 0.
        final int scale = Math.max(0, target.scale());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // The last frame uses the caller's exact text, including spaces that were trimmed for
            // parsing.
            CharSequence frame = fraction >= 1f ? text
                    : target.multiply(BigDecimal.valueOf(fraction)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            showFrame(frame, type);
        });
        // The zero frame, e.g. "0.00", is shown before start so the previous text does not linger.
        showFrame(BigDecimal.ZERO.setScale(scale).toPlainString(), type);
        animator.start();
    }

    private void showFrame(CharSequence frame, BufferType type) {
        showingFrame = true;
        super.setText(frame, type);
        showingFrame = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // end() jumps to the final frame, which writes the exact text, so the view does not
            // keep a half-counted value.
            animator.end();
            animator = null;
        }
    }

    private static BigDecimal parseNumber(CharSequence text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            // trim lets surrounding spaces parse. Signs and exponents are accepted, and anything
            // else gives null.
            return new BigDecimal(text.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
