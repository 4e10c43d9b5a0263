package com.pingan.pabrlib.recorder;

import android.util.Pair;

/**
 * What a VideoRecorder reports.
 */
public interface RecorderListener {

    void onStart();

    /**
     * result.first: the recording is kept; result.second: record again. frameTimes are the
     * times of the recorded frames.
     */
    void onStop(Pair<Boolean, Boolean> result, long[] frameTimes);

    void onFailed(Throwable throwable);
}
