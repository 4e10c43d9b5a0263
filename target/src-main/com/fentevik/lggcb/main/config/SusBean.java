package com.fentevik.lggcb.main.config;

import java.io.Serializable;

public class SusBean implements Serializable {

    private String susImg;
    private String susLinkUrl;
    private String susClose = "0";

    public SusBean(String susImg, String susLinkUrl, String susClose) {
        this.susImg = susImg;
        this.susLinkUrl = susLinkUrl;
        this.susClose = susClose;
    }

    public boolean canShowClose() {
        // Only "0" shows the close button. The default is "0", so the button shows unless set
        // otherwise. A null susClose returns false.
        return Const.CLOSE_SHOW.equals(susClose);
    }

    public SusBean() {
    }

    public String getSusClose() {
        return susClose;
    }

    public String getSusImg() {
        return susImg;
    }

    public String getSusLinkUrl() {
        return susLinkUrl;
    }


    public void setSusClose(String susClose) {
        this.susClose = susClose;
    }

    public void setSusImg(String susImg) {
        this.susImg = susImg;
    }


    public void setSusLinkUrl(String susLinkUrl) {
        this.susLinkUrl = susLinkUrl;
    }

    interface Const {


        //展示关闭按钮
        String CLOSE_SHOW = "0";
        //关闭关闭按钮
        String CLOSE_HIDE = "1";
    }
}
