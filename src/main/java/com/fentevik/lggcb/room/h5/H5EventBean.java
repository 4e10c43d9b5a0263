/*
 * Holds one web page load tracking event as strings, ready to be turned into JSON. CreatH5Helper
 * fills every field except appVer, which is read from the App instance when the bean is
 * constructed, so App.getInstance() must already return a value at that point. toString serializes
 * the bean through FastJson and returns an empty string if that throws, rather than passing the
 * exception on.
 */
package com.fentevik.lggcb.room.h5;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;

import java.io.Serializable;

public class H5EventBean implements Serializable {
    private String uToken;
    private String mobileNo;
    private String network;
    /**
     * 浏览器标识
     */
    private String browser;
    /**
     * 请求类型
     */
    private String reqType;
    /**
     * 客户端类型
     */
    private String clientType;
    /**
     * 当前请求页面
     */
    private String h5url;
    /**
     * 要被打开的H5页面Url
     */
    private String openH5Url;
    /**
     * Webview init加载耗时
     */
    private String webviewInitTimes;
    /**
     * Raw millisecond timestamps as decimal strings, unlike webviewInitTimes, obstructTimes and
     * totalTimes, which hold differences between timestamps.
     */
    private String webInitEnd;
    private String webInitStart;
    private String webLoadStart;
    /**
     * 因为webview加载导致 APP 卡顿时长
     */
    private String obstructTimes;
    /**
     * 总耗时
     */
    private String totalTimes;
    /**
     * The page timing object and an Extra of the same shape are nested as objects, not flattened
     * into strings.
     */
    private H5PerfBean performanceApi;
    private Extra extra;
    /**
     * startTime and pageFinished receive the activity start and page finish timestamps from
     * CreatH5Helper, both as strings.
     */
    private String startTime;
    private String pageFinished;
    /**
     * Evaluated once for each new bean; setApp_ver can overwrite it afterwards.
     */
    private String appVer = App.getInstance().getAppVersion();

    /**
     * Getter names use underscores, so under JavaBean naming the exposed properties are app_ver,
     * client_type and so on, not the camel-case field names.
     */
    public String getApp_ver() {
        return appVer;
    }

    public String getBrowser() {
        return browser;
    }


    public String getClient_type() {
        return clientType;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getH5_url() {
        return h5url;
    }

    public String getMobile_no() {
        return mobileNo;
    }

    public String getNetwork() {
        return network;
    }

    public String getObstruct_times() {
        return obstructTimes;
    }

    public String getOpenH5Url() {
        return openH5Url;
    }

    public String getPagefinished() {
        return pageFinished;
    }

    public H5PerfBean getPerformance_api() {
        return performanceApi;
    }

    public String getReq_type() {
        return reqType;
    }

    public String getStart_time() {
        return startTime;
    }

    public String getTotal_times() {
        return totalTimes;
    }

    public String getU_token() {
        return uToken;
    }

    public String getWebInitEnd() {
        return webInitEnd;
    }

    public String getWebInitStart() {
        return webInitStart;
    }

    public String getWebLoadStart() {
        return webLoadStart;
    }

    public String getWebview_init_times() {
        return webviewInitTimes;
    }


    public void setApp_ver(String appVer) {
        this.appVer = appVer;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }


    public void setClient_type(String clientType) {
        this.clientType = clientType;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setH5_url(String h5_url) {
        this.h5url = h5_url;
    }

    public void setMobile_no(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setObstruct_times(String obstructTimes) {
        this.obstructTimes = obstructTimes;
    }

    public void setOpenH5Url(String openH5Url) {
        this.openH5Url = openH5Url;
    }

    /**
     * The parameter spelling differs from the field only in case, so the assignment needs no this
     * prefix.
     */
    public void setPagefinished(String pagefinished) {
        pageFinished = pagefinished;
    }

    public void setPerformance_api(H5PerfBean performanceApi) {
        this.performanceApi = performanceApi;
    }

    public void setReq_type(String reqType) {
        this.reqType = reqType;
    }

    public void setStart_time(String startTime) {
        this.startTime = startTime;
    }

    public void setTotal_times(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setU_token(String uToken) {
        this.uToken = uToken;
    }

    public void setWebInitEnd(String webInitEnd) {
        this.webInitEnd = webInitEnd;
    }

    public void setWebInitStart(String webInitStart) {
        this.webInitStart = webInitStart;
    }

    public void setWebLoadStart(String webLoadStart) {
        this.webLoadStart = webLoadStart;
    }

    public void setWebview_init_times(String webviewInitTimes) {
        this.webviewInitTimes = webviewInitTimes;
    }

    @Override
    public String toString() {
        String s;
        try {
            // Any exception from serialization is logged and replaced with an empty string, so
            // callers that log or send toString() get "" instead of a thrown error.
            s = FastJson.toJSONString(this);
        } catch (Exception e) {
            LogPrintUtil.zhangshi("这里应该不会报错");
            s = "";
        }
        return s;
    }
}
