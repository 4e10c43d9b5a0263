/*
 * An eagerly created singleton that plays tip sounds through a one-stream SoundPool. init must run
 * first: it builds the pool and loads every tip with a positive raw resource id, keyed by that id.
 * play then allows at most one sound per second and skips disabled or unloaded tips. stop releases
 * the pool.
 */
package com.pingan.pabrlib.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.pingan.pabrlib.eauth.PabrTips;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolManager {

    public static final String TAG = "PabrSoundTipsManager";
    private volatile static SoundPoolManager instance = new SoundPoolManager();
    public int currentSoundId;
    public SoundPool mSoundPlayer;
    private Map<Integer, Integer> soundIdMaps = new HashMap<>();

    private boolean disable;
    private long delayDuration = 1000;//播放间隔
    /**
     * Set only when a sound is actually started, so the 1000 ms gap counts from the last accepted
     * play.
     */
    private long lastPlayTime = 0;

    public static SoundPoolManager getInstance() {
        return instance;
    }

    private SoundPoolManager() {
    }

    public void init(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);//传入音频数量
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(android.media.AudioManager.STREAM_MUSIC);//设置音频流的合适属性
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPlayer = builder.build();
        } else {
            // Before API 21 the pool is built with the older constructor on the system stream,
            // with srcQuality 5.
            mSoundPlayer = new SoundPool(1, android.media.AudioManager.STREAM_SYSTEM, 5);
        }
        try {
            for (PabrTips.Tips tips : PabrTips.Tips.values()) {
                if (tips.getRawId() > 0) {
                    int id = mSoundPlayer.load(context, tips.getRawId(), 1);
                    soundIdMaps.put(tips.getRawId(), id);
                }
            }

            mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, final int sampleId, int status) {
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "load failed");
        }
    }

    public boolean isPlaying() {
        // Purely time-based: true for 1000 ms after the last accepted play, whatever the sound's
        // real length.
        return System.currentTimeMillis() - lastPlayTime < delayDuration;
    }

    /**
     * 播放语音
     */
    public void play(PabrTips.Tips tips) {
        long current = System.currentTimeMillis();
        if (disable || lastPlayTime + delayDuration > current) {
            return;
        }

        Integer soundId = soundIdMaps.get(tips.getRawId());
        // A tip that was never loaded, or any tip before init, returns here without touching
        // mSoundPlayer or lastPlayTime.
        if (soundId == null) {
            return;
        }
        lastPlayTime = current;

        // Plays at full volume on both channels, priority 1, no loop, normal rate.
        currentSoundId = mSoundPlayer.play(soundId, 1, 1, 1, 0, 1);
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    // release所有资源
    public void stop() {
        // Requires init to have run first. After release, init must run again before any sound can
        // play.
        mSoundPlayer.autoPause();
        mSoundPlayer.release();
    }

}
