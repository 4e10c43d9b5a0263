package com.fentevik.lggcb.views.widget.floatrcl.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.views.widget.floatrcl.structure.GroupStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a list made of groups, each an optional header, its children and an optional footer,
 * laid out one after the other. Subclasses give the groups and create and bind the views;
 * judgeType tells which part of which group an adapter position is. The groups are read again
 * after each notify call.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 2;
    /** Child items report the type_child resource id, which GroupedGridLayoutManager compares. */
    public static final int TYPE_CHILD = R.integer.type_child;

    private final List<GroupStructure> structures = new ArrayList<>();
    private boolean structureDirty = true;

    public GroupedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                structureDirty = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                structureDirty = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                structureDirty = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                structureDirty = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    @Override
    public int getItemCount() {
        ensureStructures();
        int count = 0;
        for (GroupStructure structure : structures) {
            count += countGroupItem(structure);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    /**
     * TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for an adapter position; -1 when it is outside the
     * list.
     */
    public int judgeType(int position) {
        ensureStructures();
        int itemCount = 0;
        for (GroupStructure structure : structures) {
            if (structure.hasHeader()) {
                itemCount += 1;
                if (position < itemCount) {
                    return TYPE_HEADER;
                }
            }
            itemCount += structure.getChildrenCount();
            if (position < itemCount) {
                return TYPE_CHILD;
            }
            if (structure.hasFooter()) {
                itemCount += 1;
                if (position < itemCount) {
                    return TYPE_FOOTER;
                }
            }
        }
        return -1;
    }

    /**
     * The group an adapter position belongs to, or -1.
     */
    public int getGroupPositionForPosition(int position) {
        ensureStructures();
        int count = 0;
        for (int i = 0; i < structures.size(); i++) {
            count += countGroupItem(structures.get(i));
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child index inside groupPosition of an adapter position, or -1 when the position is not
     * one of that group's children.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        ensureStructures();
        if (groupPosition < 0 || groupPosition >= structures.size()) {
            return -1;
        }
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(structures.get(i));
        }
        GroupStructure structure = structures.get(groupPosition);
        int child = position - start - (structure.hasHeader() ? 1 : 0);
        return child >= 0 && child < structure.getChildrenCount() ? child : -1;
    }

    private int countGroupItem(GroupStructure structure) {
        return (structure.hasHeader() ? 1 : 0) + structure.getChildrenCount() + (structure.hasFooter() ? 1 : 0);
    }

    private void ensureStructures() {
        if (!structureDirty) {
            return;
        }
        structures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            structures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i), true));
        }
        structureDirty = false;
    }
}
