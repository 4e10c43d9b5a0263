package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.presenter.LandMarkDetectPresenter;

/**
 * Landmark detection for its presenter.
 */
public class LandmarkHelper {

    private final LandMarkDetectPresenter presenter;

    public LandmarkHelper(LandMarkDetectPresenter presenter) {
        this.presenter = presenter;
    }
}
