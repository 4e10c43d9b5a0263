package com.fentevik.lggcb.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that shows all its rows at full height and does not scroll itself, for a RecyclerView
 * inside a scrolling page: with wrap_content height it measures every row, and the page scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
