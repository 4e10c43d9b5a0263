package com.pingan.pabrlib.presenter.base;

/**
 * A presenter that also ends in success ("success" property).
 */
public class SuccessPresenter extends LoadingPresenter {

    public static final String SUCCESS = "success";

    private volatile boolean success;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Ends loading successfully.
     */
    public void setSuccess() {
        success = true;
        setLoading(false);
        firePropertyChanged(SUCCESS);
    }
}
