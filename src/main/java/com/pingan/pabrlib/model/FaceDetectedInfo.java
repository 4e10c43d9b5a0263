package com.pingan.pabrlib.model;

/**
 * What a detection step captured, kept for an upload retry.
 */
public class FaceDetectedInfo {
}
