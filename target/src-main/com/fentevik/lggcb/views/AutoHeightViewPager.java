package com.fentevik.lggcb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 用于实现wrap-content的ViewPager
 */

public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int preHeight, maxHeight;

    /**
     * Height rule: EXACTLY keeps the spec size, AT_MOST clamps the child's height to the spec,
     * UNSPECIFIED takes the child's height as is. With no child the result is 0 unless EXACTLY.
     * E.g. AT_MOST 500 with an 800 child gives 500.
     */
    private int measureHeight(int measureSpec, View view) {

        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);

        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {

            result = specSize;

        } else {

            if (view != null) {

                result = view.getMeasuredHeight();

            }

            if (specMode == MeasureSpec.AT_MOST) {

                result = Math.min(result, specSize);

            }

        }

        return result;

    }

    /**

     * 测量ViewPager内view显示的正确高度

     *

     * @param view

     */

    public void measeureView(View view) {

        int w = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        view.measure(w, h);

        int width = view.getMeasuredWidth();

        int height = view.getMeasuredHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //宽度尺寸不变

        //高度尺寸根据viewpager中当前试图的大小而变化

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure runs first so getMeasuredWidth is set. The child at the index equal to
        // the current item is then re-measured with the pager's own specs.
        View view = this.getChildAt(this.getCurrentItem());

        if (view != null) {

            view.measure(widthMeasureSpec, heightMeasureSpec);

        }

        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, view));

    }

}
