package com.fentevik.lggcb.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView given a width in pixels; its height follows the image's aspect ratio.
 */
public class PercentImageView extends AppCompatImageView {

    private int imgWidth;

    public PercentImageView(Context context) {
        super(context);
    }

    public PercentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImgWidth(int width) {
        this.imgWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imgWidth > 0) {
            setMeasuredDimension(imgWidth, heightFor(imgWidth));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Without an image of known size the view is square.
     */
    private int heightFor(int width) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return width;
        }
        return (int) ((long) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
