// Stand-in for the face engine's frame type (com.pingan.ai.face, a device binary that can't be had).
package com.pingan.ai.face.entity;

/**
 * A camera frame the face engine reports with its tips and results.
 */
public class PaFaceDetectFrame {
}
