/*
 * Base for multi-type list adapters whose TYPE_HEADER rows must span every column of a grid or
 * staggered layout. Subclasses register their layouts in addItemTypes, and both attach hooks hand
 * the header type to FullSpanUtil after the parent's own handling.
 */
package com.fentevik.lggcb.bigz.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;

    /**
     * addItemTypes runs inside this constructor, before a subclass's own field initializers, so
     * implementations must not rely on subclass fields.
     */
    public BaseHeaderAdapter(List<T> data) {
        super(data);
        addItemTypes();
    }

    // 添加多布局类型
    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }
}
