package com.pingan.pabrlib.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoEncoder {

    private static final String TAG = "Encoder";
    private final String MIME_TYPE = "video/avc";

    public MediaCodec mMediaCodec = null;
    private MediaFormat mMediaFormat;
    private int format = 0;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private long BUFFER_TIMEOUT = 0;
    private Muxer muxer;
    private MediaCodec.BufferInfo mBufferInfo;

    /**
     * Copies the codec's color format array into a list; an empty array gives an empty list.
     */
    private List<Integer> getSupportedColorFormat(MediaCodecInfo.CodecCapabilities capabilities) {
        List<Integer> colorFormats = new ArrayList<>();
        for (int colorFormat : capabilities.colorFormats) {
            colorFormats.add(colorFormat);
        }
        return colorFormats;
    }

    public void init() throws IOException {
        // Throws IOException when no "video/avc" (H.264) encoder can be created, and init() passes
        // it on.
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        // Input color format starts as semi-planar YUV420.
        format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        mBufferInfo = new MediaCodec.BufferInfo();
    }

    public native void configure(int width, int height, int frameRate, int bitrate);

    public native void setMuxer(Muxer muxer);

    public native int getFormat();

    public native void start();

    private native boolean isColorFormatSupported(int colorFormat, MediaCodecInfo.CodecCapabilities caps);

    /**
     * Status codes for input and output; only TRY_AGAIN_LATER is negative.
     */
    public static final int BUFFER_OK = 0;
    public static final int TRY_AGAIN_LATER = -1;
    public static final int BUFFER_TOO_SMALL = 1;
    public static final int OUTPUT_BUFFERS = 2;
    public static final int OUTPUT_FORMAT = 3;

    public native int input(final byte[] src, final int length, final long pts, final boolean stopping);

    public native int output(final byte[] dst, final int[] bufferSize, final long[] pts);

    public native void flush();

    public native void release();

    /**
     * Receives encoded data together with its MediaCodec.BufferInfo and output buffer.
     */
    public interface Muxer {
        public boolean mux(final byte[] data, final MediaCodec.BufferInfo bufferInfo, final ByteBuffer outBuffer);
    }
}
