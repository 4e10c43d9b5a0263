package com.zenvovex.shoot.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The no-data / load-failed view of the shoot web pages (shoot_web_view_activity): the app's
 * no-data view under the name the shoot layouts use. Its click listener type is inherited, so
 * ComNoDataView.INoDataClickListener names the app view's interface.
 */
public class ComNoDataView extends com.fentevik.lggcb.views.ComNoDataView {

    public ComNoDataView(@NonNull Context context) {
        super(context);
    }

    public ComNoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
