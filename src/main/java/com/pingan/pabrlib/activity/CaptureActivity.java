package com.pingan.pabrlib.activity;

import android.os.Bundle;

import com.pingan.pabrlib.FaceDetectActivity;
import com.pingan.pabrlib.controller.GlobalCaptureController;
import com.pingan.pabrlib.model.FaceDetectConfig;

/**
 * The detection page opened by the loading dialog: FaceDetectActivity, with the config the dialog
 * left in GlobalCaptureController (unless the intent brings one).
 */
public class CaptureActivity extends FaceDetectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(FaceDetectImp.CONFIG)) {
            FaceDetectConfig config = GlobalCaptureController.get(this).getFaceDetectConfig();
            if (config != null) {
                getIntent().putExtra(FaceDetectImp.CONFIG, config);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
