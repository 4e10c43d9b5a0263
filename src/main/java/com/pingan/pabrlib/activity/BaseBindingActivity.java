/*
 * Abstract base for activities that own a CompositeBinder created with each instance. Subclasses
 * supply the layout id, the binder for a root view and a presenter refresh. onCreate, onDestroy
 * and setStyle are implemented natively.
 */
package com.pingan.pabrlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pingan.pabrlib.binder.Binder;
import com.pingan.pabrlib.binder.CompositeBinder;

/**
 * 所有使用MVP模式的Activity基类,自带binder对象
 */
public abstract class BaseBindingActivity extends Activity {

    protected CompositeBinder binder = new CompositeBinder();

    public abstract Binder createBinder(View rootView);

    public abstract int getLayoutId();

    /**
     * 更新Presenter
     */
    public abstract void updatePresenter();

    /**
     * 设置Activity风格
     */
    protected native void setStyle();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();
}
