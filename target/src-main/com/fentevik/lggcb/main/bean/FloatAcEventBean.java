package com.fentevik.lggcb.main.bean;

/**
 * Event payload carrying a GuideInfo. It is null when built with the no-argument constructor.
 */
public class FloatAcEventBean {
    private GuideInfo guideInfo;

    public FloatAcEventBean() {
    }

    public GuideInfo getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(GuideInfo guideInfo) {
        this.guideInfo = guideInfo;
    }

    public FloatAcEventBean(GuideInfo guideInfo) {
        this.guideInfo = guideInfo;
    }
}
