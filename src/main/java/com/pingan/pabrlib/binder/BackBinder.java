package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * The page's back button does what the back key does.
 */
public class BackBinder extends ViewClickBinder {

    public BackBinder(final Activity activity, ImageView back) {
        super(back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
