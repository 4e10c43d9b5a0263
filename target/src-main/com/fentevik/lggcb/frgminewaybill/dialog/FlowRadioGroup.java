package com.fentevik.lggcb.frgminewaybill.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * RadioGroup that wraps its children into rows instead of a single line. Children need
 * MarginLayoutParams, which RadioGroup's own params provide.
 */
public class FlowRadioGroup extends RadioGroup {
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int rowHeight = 0;
        int lineRight = getPaddingLeft();
        int lineTop = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            // Wraps using the same test as onMeasure, so the rows placed here match the rows
            // measured there.
            if (lineRight + childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingRight() > r-l) { //单行放不下，换行
                // The row height is added before it is reset, so the new row starts just below the
                // tallest child of the previous row.
                lineTop += rowHeight;
                lineRight = getPaddingLeft();
                rowHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                rowHeight = Math.max(rowHeight, childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int left = lineRight + lp.leftMargin;
            int top = lineTop + lp.topMargin;
            int right = left + childView.getMeasuredWidth();
            int bottom = top + childView.getMeasuredHeight();
            childView.layout(left, top, right, bottom);
            lineRight += lp.leftMargin + childView.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 300, padding 10 each side, three 100-wide children with no margins. The
        // third needs 200+100+20=320 > 300, so it wraps. Rows are 200 and 100 wide, so the
        // non-EXACTLY width is 200+20=220.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heigthSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int rowWidth = 0; //总宽
        int lineWidth = 0;  //行宽
        int lineHeight = 0; //行高
        int totalHeight = 0;    //总高

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // A child too wide even for an empty row still starts a new row. lineHeight is 0
            // there, so no blank row is added.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) { //单行放不下，换行
                rowWidth = Math.max(lineWidth, rowWidth); //比较记录的总宽和行宽并保存较大
                lineWidth = childWidth; //新行的行宽为当前子控件宽度
                totalHeight += lineHeight;
                lineHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                lineWidth += childWidth;
            }
            // The last row is never closed by a wrap, so its height and width are added here. With
            // no children the size is just the padding.
            if (i == count - 1) {   //最后一个记得更新总高和总宽
                totalHeight += lineHeight;
                rowWidth = Math.max(lineWidth, rowWidth);   //rowWidth总是保留最大宽度
            }
        }
        int measureWidth = rowWidth + getPaddingLeft() + getPaddingRight();
        int measureHeigth = totalHeight + getPaddingTop() + getPaddingBottom();

        // Only EXACTLY uses the given size; other modes report the content size as computed.
        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : measureWidth;
        int height = (heightMode == MeasureSpec.EXACTLY) ? heigthSize : measureHeigth;

        setMeasuredDimension(width, height);

    }
}
