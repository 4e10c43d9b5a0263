/*
 * Plays one notification sound resource from the app package through the Android Ringtone API,
 * sharing one lazily created instance through a holder class.
 */
package com.fentevik.lggcb.jpush.util;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.fentevik.lggcb.App;

public class RingtoneUtil {


    private static class InstanceHolder {
        private static final RingtoneUtil instance = new RingtoneUtil();
    }

    public static RingtoneUtil getInstance() {
        return RingtoneUtil.InstanceHolder.instance;
    }
    private Ringtone ringtone;

    public RingtoneUtil() {
        // Builds an android.resource URI from the package name and a fixed numeric resource id;
        // play() skips playback whenever the resulting ringtone is null.
        Uri newNotify = Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/2131689474");
        ringtone = RingtoneManager.getRingtone(App.getInstance(), newNotify);
    }
    /**
     * 播放提示音，正在播放时先停止再重新播放
     */
    public void play(){
        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
            ringtone.play();
        }
    }
}
