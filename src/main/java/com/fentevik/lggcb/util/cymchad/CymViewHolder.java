package com.fentevik.lggcb.util.cymchad;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The app's list view holder. It differs from BaseViewHolder in setVisible only: a hidden view is
 * GONE, so it gives its space back to the row (the adapters hide spacers and whole rows with it).
 * The adapter creates it through the (View) constructor.
 */
public class CymViewHolder extends BaseViewHolder {

    public CymViewHolder(@NonNull View view) {
        super(view);
    }

    /**
     * VISIBLE when visible is true, GONE otherwise.
     */
    @Override
    public CymViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
