// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text items with the selected one in the middle between two divider lines.
 * Dragging turns it; on release it settles on the nearest item, and a tap on a row selects that
 * row. The listener hears of each settled change the user made, not of setCurrentItem.
 */
public class WheelView extends View {

    /** How far the divider lines reach: FILL spans the whole width. */
    public enum DividerType {
        FILL
    }

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int currentItem;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerWidth;
    private DividerType dividerType = DividerType.FILL;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int touchSlop;
    private float scrollOffset;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        setTextSize(18);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = clampIndex(currentItem);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Whether turning past the last item comes back to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = clampIndex(index);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // This stub scales the size as sp and takes zero or negative sizes as given; the library's
        // wheel multiplies the size by the display density and ignores sizes that are not
        // positive.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** Rows shown at once; an even count is raised to the next odd one so a row sits in the middle. */
    public void setItemsVisibleCount(int count) {
        int c = Math.max(1, count);
        visibleCount = c % 2 == 0 ? c + 1 : c;
        requestLayout();
        invalidate();
    }

    /** Row height as a multiple of the text height, between 1 and 4. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, Math.min(4f, multiplier));
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Divider line thickness in pixels. */
    public void setDividerWidth(int width) {
        dividerWidth = Math.max(0, width);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int n = count();
        return n == 0 ? 0 : Math.max(0, Math.min(n - 1, index));
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        Object item = adapter == null ? null : adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            String text = ((IPickerViewData) item).getPickerViewText();
            return text == null ? "" : text;
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, centerPaint.measureText(textAt(i)));
        }
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float rowHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = rowHeight / 2f;
        if (dividerWidth > 0 && dividerType == DividerType.FILL) {
            canvas.drawRect(0, centerY - half - dividerWidth / 2f, getWidth(), centerY - half + dividerWidth / 2f, dividerPaint);
            canvas.drawRect(0, centerY + half - dividerWidth / 2f, getWidth(), centerY + half + dividerWidth / 2f, dividerPaint);
        }
        if (n == 0) {
            return;
        }
        float position = currentItem - scrollOffset / rowHeight;
        int reach = visibleCount / 2 + 1;
        int first = (int) Math.floor(position) - reach;
        int last = (int) Math.ceil(position) + reach;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            // This stub lays rows out flat at even spacing and colours only the row nearest the
            // centre; the library's wheel draws the rows on a curved drum that shrinks and
            // squeezes them away from the centre.
            float y = centerY + (i - position) * rowHeight;
            Paint paint = Math.abs(i - position) < 0.5f ? centerPaint : outPaint;
            canvas.drawText(textAt(index), centerX, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset += event.getY() - lastY;
                    lastY = event.getY();
                    if (!cyclic) {
                        float rowHeight = itemHeight();
                        float min = (currentItem - (count() - 1)) * rowHeight;
                        float max = currentItem * rowHeight;
                        scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // This stub settles at once on release, with no fling and no scroll animation;
                    // the library's wheel keeps turning after a fling and tells the listener only
                    // once the scroll has come to rest.
                    settle(Math.round(currentItem - scrollOffset / itemHeight()));
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    settle(currentItem + Math.round((event.getY() - centerY) / itemHeight()));
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(currentItem - scrollOffset / itemHeight()));
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void settle(int target) {
        int n = count();
        int index = cyclic ? ((target % n) + n) % n : clampIndex(target);
        boolean changed = index != currentItem;
        currentItem = index;
        scrollOffset = 0;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(index);
        }
    }
}
