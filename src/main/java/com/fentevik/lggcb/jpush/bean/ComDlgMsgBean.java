package com.fentevik.lggcb.jpush.bean;

/**
 * Content of the pushed common message dialog. time is the auto-close delay in seconds, as text;
 * sound "1" plays the notice sound.
 */
public class ComDlgMsgBean {
    private String tips;
    private String value;
    private String unit;
    private String time;
    private String sound;

    /**
     * True only for the exact string "1".
     */
    public boolean canSound() {
        return "1".equals(sound);
    }

    public String getSound() {
        return sound;
    }

    public String getTime() {
        return time;
    }

    public String getTips() {
        return tips;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
