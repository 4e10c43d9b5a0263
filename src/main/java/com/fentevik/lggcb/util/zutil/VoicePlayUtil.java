/*
 * Plays one bundled voice clip through a single MediaPlayer held by a lazily created singleton.
 * Each play stops and releases any clip still playing. The player releases itself on completion,
 * so the next call always builds a fresh one.
 */
package com.fentevik.lggcb.util.zutil;

import android.media.MediaPlayer;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.App;

public class VoicePlayUtil {

    interface SOUNDS {
        String YHQ_SOUNDS_01 = "yhq_voice"; //语音资源名称
    }

    private MediaPlayer mediaPlayer;

    private static class InstanceHolder {
        private static final VoicePlayUtil INSTANCE = new VoicePlayUtil();
    }

    public static VoicePlayUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void playSound(String name) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            // Only "yhq_voice" maps to a resource. Any other name, or a failed create that returns
            // null, ends the call without sound.
            if (SOUNDS.YHQ_SOUNDS_01.equals(name)) {
                mediaPlayer = MediaPlayer.create(App.getInstance(), R.raw.yhq_voice);
            }
        }
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // This reads the field rather than the callback argument, so an already cleared
                // field makes this a no-op.
                if (VoicePlayUtil.this.mediaPlayer != null) {
                    VoicePlayUtil.this.mediaPlayer.release();
                    VoicePlayUtil.this.mediaPlayer = null;
                }
            }
        });

        mediaPlayer.start();
    }
}
