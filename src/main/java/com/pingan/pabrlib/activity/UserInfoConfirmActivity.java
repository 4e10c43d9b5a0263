/*
 * Binding activity for a user information confirmation screen. Its launcher, binder creation,
 * layout id and presenter refresh are all implemented natively.
 */
package com.pingan.pabrlib.activity;

import android.content.Context;
import android.view.View;

import com.pingan.pabrlib.binder.Binder;

public class UserInfoConfirmActivity extends BaseBindingActivity {

    public static native void start(Context context);

    @Override
    public native Binder createBinder(View rootView);

    @Override
    public native int getLayoutId();

    @Override
    public native void updatePresenter();
}
