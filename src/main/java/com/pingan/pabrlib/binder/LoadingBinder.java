/*
 * Keeps the scan dial's rotation in step with the presenter's LOADING property. Because the
 * listener is registered with initializeAndAdd, bind at once starts or stops the dial to match the
 * current state.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.presenter.base.LoadingPresenter;
import com.pingan.pabrlib.presenter.base.PropertyChangeListener;
import com.pingan.pabrlib.view.CircleScanView;

/**
 * The scan dial turns while the presenter is loading. A null view is ignored.
 */
public class LoadingBinder extends PresenterBinder<LoadingPresenter> {

    public LoadingBinder(final CircleScanView scanView, LoadingPresenter presenter) {
        super(presenter);
        initializeAndAdd(LoadingPresenter.LOADING, new PropertyChangeListener() {
            @Override
            public void propertyChanged() {
                if (scanView == null) {
                    return;
                }
                // The isRotateAnimal checks avoid restarting a running animation or stopping one
                // that is already stopped.
                if (LoadingBinder.this.presenter.isLoading()) {
                    if (!scanView.isRotateAnimal()) {
                        scanView.setRotateAnimal();
                    }
                } else if (scanView.isRotateAnimal()) {
                    scanView.stopRotateAnimal();
                }
            }
        });
    }
}
