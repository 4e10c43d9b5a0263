package com.pingan.pabrlib.binder;

import android.view.View;
import android.widget.ImageView;

import com.pingan.pabrlib.util.SoundPoolManager;

/**
 * The voice switch turns the spoken tips off and on; the view is selected while they are off.
 * Sound is on when bound. A null view is ignored.
 */
public class VoiceSwitchBinder implements Binder {

    private final ImageView voiceSwitch;
    private boolean muted;

    public VoiceSwitchBinder(ImageView voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    @Override
    public void bind() {
        if (voiceSwitch == null) {
            return;
        }
        setMuted(false);
        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuted(!muted);
            }
        });
    }

    @Override
    public void unbind() {
        if (voiceSwitch != null) {
            voiceSwitch.setOnClickListener(null);
        }
    }

    private void setMuted(boolean muted) {
        this.muted = muted;
        SoundPoolManager.getInstance().setDisable(muted);
        voiceSwitch.setSelected(muted);
    }
}
