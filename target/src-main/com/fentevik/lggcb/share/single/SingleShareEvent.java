package com.fentevik.lggcb.share.single;

/**
 * ShareUtil.shareByJson posts this before sharing starts. It carries the request's application,
 * source and extra.
 */
public class SingleShareEvent {
    /**
     * @see com.fentevik.lggcb.share.single.SingleShareBean.Const
     */
    private String shareApplication ;
    /**
     * 分享来源
     */
    private String shareFrom;

    /**
     * Starts as SUCCESS. In ShareUtil only setErrorStatus sets FAIL, and it is called when WeChat
     * is missing.
     */
    private String status  = Const.SUCCESS;
    /**
     * 备用字段
     */
    private String extra   = "";

    public String getExtra() {
        return extra;
    }

    public String getShareApplication() {
        return shareApplication;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorStatus(){
        this.status  = SingleShareEvent.Const.FAIL;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setShareApplication(String shareApplication) {
        this.shareApplication = shareApplication;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Same "1" and "0" values as FileShareBean.DownloadStatus.
     */
    public interface Const{

        /**
         * 成功
         */
        String SUCCESS = "1";

        /**
         * 失败
         */
        String FAIL = "0";

    }
}
