/*
 * Fragment base that owns a private CompositeBinder. Subclasses fill it in prepareBinder from the
 * root view and refresh presenters in updatePresenters. onViewCreated and onDestroy are
 * implemented natively.
 */
package com.pingan.pabrlib.base;

import android.os.Bundle;
import android.view.View;

import com.pingan.pabrlib.binder.CompositeBinder;

public abstract class BindingFragment extends BaseFragment {

    private CompositeBinder mBinder;

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * 更新Presenter
     */
    protected abstract void updatePresenters();

    /**
     * 准备Binder
     *
     * @param view   根View 通过findViewById初始化相关控件
     * @param binder CompositeBinder
     */
    protected abstract void prepareBinder(View view, CompositeBinder binder);
}
