package com.pingan.pabrlib.binder;

import android.view.View;

/**
 * Sets a click listener on a view while bound. A null view is ignored.
 */
public class ViewClickBinder implements Binder {

    private final View view;
    private final View.OnClickListener listener;

    public ViewClickBinder(View view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void bind() {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }
}
