package com.pingan.pabrlib;

import com.pingan.pabrlib.model.FaceParam;

/**
 * The host's parameters for one session (scene, user, channel, guide page, …). FaceDetection.start
 * sends them as JSON, which the library reads back as its FaceParam.
 */
public class FaceDetectionParam extends FaceParam {
}
