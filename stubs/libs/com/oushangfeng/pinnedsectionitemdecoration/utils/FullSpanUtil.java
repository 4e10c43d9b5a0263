// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which no registry here serves.
package com.oushangfeng.pinnedsectionitemdecoration.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Makes items of one view type (section headers) take a whole row in grid and staggered lists.
 */
public final class FullSpanUtil {

    private FullSpanUtil() {
    }

    /** For a grid: items of the type span all columns; other items keep their previous span. */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter,
                                                final int pinnedHeaderType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == pinnedHeaderType) {
                    return grid.getSpanCount();
                }
                return previous != null ? previous.getSpanSize(position) : 1;
            }
        });
    }

    /** For a staggered grid: a holder of the type is laid out across all spans. */
    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter,
                                              int pinnedHeaderType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getItemViewType() == pinnedHeaderType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
