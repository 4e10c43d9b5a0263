/*
 * Generic recorder that takes preview frames, encodes them with VideoEncoder and writes them
 * through a MediaMuxer, using its own HandlerThread named after the runtime class. Incoming frames
 * are wrapped as FrameData with a wall-clock time and kept in a queue. The recording, stopping and
 * released flags are volatile because several threads read them. Subclasses extend init() to add
 * their own threads.
 */
package com.pingan.pabrlib.recorder;

import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoRecorder<T extends RecordConfig> {

    public static final String TAG = "VideoRecorder";

    private static final int POOL_CAPACITY = 5;
    private static final int START = 0;
    private static final int ENCODING = 1;
    private static final int STOP = 2;
    private static final int RELEASE = 3;

    protected volatile boolean mRecording;

    protected volatile boolean mStopping;

    protected volatile boolean mReleased;

    private byte[] mRawData;

    private HandlerThread mRecordThread;
    private volatile Handler mRecordHandler;
    /**
     * Created without a capacity, so the queue itself does not limit how many frames it holds.
     */
    private volatile Queue<FrameData> mPreviewBuffers = new LinkedBlockingQueue<>();

    private boolean mMuxerStarted;
    private long mStartTimeMillis;

    private List<Long> pts;
    protected List<Long> fts;
    private int frameCount = 0;

    protected T config;
    protected RecorderListener listener;
    private VideoEncoder mEncoder;
    private MediaMuxer mMuxer;

    public VideoRecorder(T config, RecorderListener listener) {
        this(config, listener, false);
    }

    public VideoRecorder(T config, RecorderListener listener, boolean trackTime) {
        this.config = config;
        this.listener = listener;
        // init() runs before pts and fts exist and before any subclass fields are initialized, so
        // overrides must not rely on them.
        init();
        // Without trackTime, pts and fts stay null.
        if (trackTime) {
            // 60 is only the initial capacity; the lists grow past it.
            pts = new ArrayList<>(60);
            fts = new ArrayList<>(60);
        }
    }

    protected void init() {
        // For example, a GlareRecorder instance gets a thread named "GlareRecorder_record".
        mRecordThread = new HandlerThread(getClass().getSimpleName() + "_record");
        mRecordThread.start();
        mRecordHandler = new Handler(mRecordThread.getLooper()) {
            @Override
            public native void handleMessage(Message msg);
        };
    }

    public native void start();

    protected native void notifyStop(boolean cancelPendingStop);

    public native void release();

    public native boolean setPreviewFrame(byte[] data, int width, int height);

    public native void stop(final long delay);

    public native void stop();

    private synchronized native void startRecord();

    protected native boolean isDone();

    private native void notifyStart();

    private native void encode();

    private native void muxering();

    private native void release(boolean notify);

    private native void notifyException(Throwable throwable);

    /**
     * Non-static, so each frame keeps a reference to its recorder.
     */
    private class FrameData {
        public final byte[] data;
        public final long timeStampsMillis;

        public FrameData(byte[] data) {
            this.data = data;
            // The time is taken when the frame is wrapped, not when the camera captured it, and it
            // follows the system clock, so it can jump if that clock is changed.
            this.timeStampsMillis = System.currentTimeMillis();
        }
    }
}
