// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which no registry here serves.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the section header of the rows on screen drawn at the top of a vertical list. Section
 * headers are the items of one view type; the header of the topmost visible row is drawn over
 * the list, and pushed up by the next header as it scrolls in.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int pinnedType;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private RecyclerView.ViewHolder holder;
    private int boundPosition = RecyclerView.NO_POSITION;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            boundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            boundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            boundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            boundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            boundPosition = RecyclerView.NO_POSITION;
        }
    };

    private PinnedHeaderItemDecoration(int pinnedType) {
        this.pinnedType = pinnedType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> current =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) parent.getAdapter();
        if (current != adapter) {
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(observer);
            }
            adapter = current;
            holder = null;
            boundPosition = RecyclerView.NO_POSITION;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
        }
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(firstPosition, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == pinnedType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        if (headerPosition == firstPosition && first.getTop() >= top) {
            return;
        }
        View header = bindHeader(parent, headerPosition);
        int headerHeight = header.getHeight();
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == pinnedType) {
                int childTop = child.getTop();
                if (childTop < top + headerHeight) {
                    offset = childTop - (top + headerHeight);
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        canvas.translate(parent.getPaddingLeft(), top + offset);
        // This stub only draws the pinned header, so a tap on it reaches the row underneath. The
        // library can also pass clicks on the pinned header to a listener.
        header.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** The header view for the position, bound and laid out at the list's width. */
    private View bindHeader(RecyclerView parent, int position) {
        if (holder == null) {
            holder = adapter.createViewHolder(parent, pinnedType);
        }
        View view = holder.itemView;
        if (boundPosition != position) {
            adapter.bindViewHolder(holder, position);
            boundPosition = position;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    public static class Builder {
        private final int pinnedType;

        /** @param pinnedType the view type of the section header items */
        public Builder(int pinnedType) {
            this.pinnedType = pinnedType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(pinnedType);
        }
    }
}
