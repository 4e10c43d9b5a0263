package com.pingan.pabrlib.model;

/**
 * The result of a detection step.
 */
public class DetectResult {
}
