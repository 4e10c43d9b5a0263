package com.zenvovex.shoot.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The page-loading view of the shoot web pages (shoot_web_view_activity): the app's loading view
 * (GIF and tip, hidden until shown) under the name the shoot layouts use.
 */
public class ComLoadingView extends com.fentevik.lggcb.views.ComLoadingView {

    public ComLoadingView(@NonNull Context context) {
        super(context);
    }

    public ComLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
