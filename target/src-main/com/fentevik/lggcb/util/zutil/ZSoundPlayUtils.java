package com.fentevik.lggcb.util.zutil;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.jalbetro.newland.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ZSoundPlayUtils {

    private static ZSoundPlayUtils instance;
    private static SoundPool soundPool;
    private static int streamId;
    interface SOUNDS {
        int YHQ_TIPS = 2;
    }

    public static Map<String, Integer> soundsMap = new HashMap<>();

    static {
        soundsMap.put("test", 2);
    }

    /**
     * Returns 0 for a null or unknown id.
     */
    public static int getSoundId(String id) {
        if (soundsMap != null && id != null) {
            Set<String> keys = soundsMap.keySet();
            for (String key : keys) {
                if (key.equals(id)) {
                    return soundsMap.get(key);
                }
            }
        }
        return 0;
    }

    public static ZSoundPlayUtils init(Context context) {

        // The pool is created only on the first call. The load below runs on every call, so each
        // init loads the sound again.
        if (instance == null) {
            instance = new ZSoundPlayUtils();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().setMaxStreams(10).build();
            } else {
                //第一个参数：同时播放数据流的最大个数，第二数据流类型，第三 声音质量
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
            }
        }

        try {
            //第一个参数Context 第二参数resource id 第三参数播放的优先级
            soundPool.load(context, R.raw.profit, 1);

        } catch (Exception ignored) {

        }
        return instance;
    }

    /**
     * init must have run first, because soundPool is created only there.
     */
    public static void play(int id) {
        //第一个参数：播放声音的id 第二、三参数左右声道的音量
        streamId = soundPool.play(id, 1, 1, 0, 0, 1);
    }

    public static void stop() {
        soundPool.stop(streamId);
    }

}
