package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.http.clients.Clients;
import com.pingan.pabrlib.model.WeFile;
import com.pingan.pabrlib.presenter.BaseFaceDetectPresenter;

/**
 * Uploads a glare step's recording for its presenter, through the given clients and the service's
 * file settings, trying up to uploadCount times.
 */
public class GlareUploadHelper {

    private final BaseFaceDetectPresenter presenter;
    private final Clients clients;
    private final WeFile weFile;
    private final int uploadCount;

    public GlareUploadHelper(BaseFaceDetectPresenter presenter, Clients clients, WeFile weFile, int uploadCount) {
        this.presenter = presenter;
        this.clients = clients;
        this.weFile = weFile;
        this.uploadCount = uploadCount;
    }
}
