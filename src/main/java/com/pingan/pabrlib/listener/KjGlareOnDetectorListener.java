package com.pingan.pabrlib.listener;

import com.pingan.pabrlib.model.ActionConfig;
import com.pingan.pabrlib.presenter.KjGlareDetectPresenter;

/**
 * Face engine callbacks for the engine's glare step.
 */
public class KjGlareOnDetectorListener extends LiveOnDetectorListener<KjGlareDetectPresenter> {

    public KjGlareOnDetectorListener(KjGlareDetectPresenter presenter, ActionConfig config) {
        super(presenter, config);
    }
}
