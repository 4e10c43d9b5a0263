package com.fentevik.lggcb.main.bean;

/**
 * Guide content: a pop image, a floating image and a link. All three are null after the
 * no-argument constructor.
 */
public class GuideInfo {

    private String linkAddress;
    private String popImg;
    private String susImg;

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getPopImg() {
        return popImg;
    }

    public String getSusImg() {
        return susImg;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setPopImg(String popImg) {
        this.popImg = popImg;
    }

    public void setSusImg(String susImg) {
        this.susImg = susImg;
    }

    /**
     * The argument order is popImg, linkAddress, susImg, not the field order above. Swapped
     * strings still compile.
     */
    public GuideInfo(String popImg, String linkAddress,String susImg) {
        this.popImg = popImg;
        this.linkAddress = linkAddress;
        this.susImg = susImg;
    }

    public GuideInfo() {
    }
}
