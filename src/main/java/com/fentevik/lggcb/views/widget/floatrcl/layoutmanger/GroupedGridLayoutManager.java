/*
 * Makes a grid RecyclerView lay out a grouped adapter so that child items share rows while every
 * other item type fills a whole row. Each constructor stores the adapter and then installs a span
 * lookup through the superclass. For each position, the lookup asks the adapter for the item type;
 * for children it also gets the group and child index and passes them to getChildSpanSize. The
 * public setSpanSizeLookup is a no-op, so the lookup installed here stays in place.
 */
package com.fentevik.lggcb.views.widget.floatrcl.layoutmanger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.views.widget.floatrcl.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {

    private GroupedRecyclerViewAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        setupSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.adapter = adapter;
        setupSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, GroupedRecyclerViewAdapter adapter) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.adapter = adapter;
        setupSpanSizeLookup();
    }

    /**
     * Span width of one child cell. It returns 1 for every child, so with spanCount 3 each row
     * holds three children. A subclass can override it to widen particular children, keeping the
     * result between 1 and the span count.
     */
    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }

    private void setupSpanSizeLookup() {
        // Goes through super because this class's own setSpanSizeLookup ignores its argument.
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers, footers, any other non-child type, and the case of no adapter all get
                // the full span count. Such rows never share a line with other items.
                int maxSpan = getSpanCount();
                if (adapter != null) {

                    int type = adapter.judgeType(position);

                    if (type == R.integer.type_child) {

                        int groupPosition = adapter.getGroupPositionForPosition(position);
                        // The child index is found within the group resolved on the line above, so
                        // both lookups must use the same adapter position.
                        int childPosition = adapter.getChildPositionForPosition(groupPosition, position);
                        int spanSize = getChildSpanSize(groupPosition, childPosition);
                        return spanSize;

                    } else {

                        return maxSpan;
                    }
                } else {
                    return maxSpan;
                }
            }
        });
    }

    /**
     * 不允许设置SpanSizeLookup，使用{@link #getChildSpanSize}设置SpanSizeLookup
     */
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {

    }
}
