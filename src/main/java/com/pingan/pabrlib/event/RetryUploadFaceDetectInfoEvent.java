package com.pingan.pabrlib.event;

/**
 * The user asked to upload the detection result again.
 */
public class RetryUploadFaceDetectInfoEvent {
}
