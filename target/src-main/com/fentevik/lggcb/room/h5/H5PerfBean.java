package com.fentevik.lggcb.room.h5;

import java.io.Serializable;

/**
 * Mirrors the browser's navigation timing fields as epoch milliseconds. A value of 0 means the
 * phase did not occur or was not reported. Any duration taken from two fields is meaningful only
 * when both are non-zero.
 */
public class H5PerfBean implements Serializable {
    /**
     * 导航开始的时间
     */
    private long navigationStart;
    /**
     * 前一个文档 的 unload 事件抛出时的 UNIX 时间戳。如果没有前一个文档 ，这个属性会返回 0
     */
    private long unloadEventStart;
    /**
     * 前一个文档 的 unload 事件完成时 UNIX 时间戳 如果没有前一个文档 ，这个属性会返回 0
     */
    private long unloadEventEnd;
    /**
     * 返回第一个HTTP重定向开始的时的 UNIX 时间戳。如果没有重定向或者不同源，这个属性会返回 0
     */
    private long redirectStart;
    /**
     * 返回最后一个HTTP重定向完成时 的 UNIX 时间戳。如果没有重定向或者不同源，这个属性会返回 0
     */
    private long redirectEnd;
    /**
     * DNS lookup stamps equal this value when the lookup was served from cache.
     */
    private long fetchStart;
    /**
     * 返回 DNS 域名查询开始的 UNIX 时间戳。如果使用了本地缓存（即 0 秒），或者缓存的资源，这个值将和 fetchStart 一致。
     */
    private long domainLookupStart;
    /**
     * 返回 DNS 域名查询完成的 UNIX 时间戳。如果使用了本地缓存（即 0 秒），或者缓存的资源，这个值将和 fetchStart 一致
     */
    private long domainLookupEnd;
    /**
     * 返回 TCP 握手之前的 UNIX 时间戳
     */
    private long connectStart;
    /**
     * 返回 TCP 握手完成之后的 UNIX 时间戳
     */
    private long connectEnd;
    /**
     * 返回 HTTPS 连接开始的 Unix 时间戳。如果页面不是 HTTPS，则值为 0
     */
    private long secureConnectionStart;
    /**
     * 返回浏览器向服务器发出 HTTP 请求时（或开始读取本地缓存时）的 Unix 毫秒时间戳
     */
    private long requestStart;
    /**
     * 收到 HTTP 响应第一个字节时的 Unix 毫秒时间戳
     */
    private long responseStart;
    /**
     * 收到 HTTP 响应最后字节时的 Unix 毫秒时间戳
     */
    private long responseEnd;
    /**
     * loading状态开始文档解析的时间，将Loading属性的readyState改变为“loading”并将抛出readystatechange事件。
     */
    private long domLoading;
    /**
     * interactive状态的开始解析文档的时间，将Loading属性的readyState改变为“interactive”，并将抛出readystatechange事件。
     */
    private long domInteractive;
    /**
     * DOMContentLoaded 事件开始的时刻。如果不存在，则值为 0
     */
    private long domContentLoadedEventStart;
    /**
     * DOMContentLoaded 事件完成的时刻。如果不存在，则值为 0
     */
    private long domContentLoadedEventEnd;
    /**
     * 域树建立之后的 Unix 毫秒时间戳
     */
    private long domComplete;
    /**
     * 页面加载完成，返回 load 事件开始的 Unix 毫秒时间戳
     */
    private long loadEventStart;
    /**
     * load 事件结束的 Unix 毫秒时间戳
     */
    private long loadEventEnd;
    /**
     * DNS解析时间。
     */
    private long dns;

    public long getConnectEnd() {
        return connectEnd;
    }

    public long getConnectStart() {
        return connectStart;
    }

    /**
     * Always derived from the two lookup stamps, e.g. 1005 - 1000 gives 5. A cached lookup gives
     * 0, because both stamps equal fetchStart. The value stored by setDns is never returned here.
     */
    public long getDns() {
        return domainLookupEnd - domainLookupStart;
    }

    public long getDomComplete() {
        return domComplete;
    }

    public long getDomContentLoadedEventEnd() {
        return domContentLoadedEventEnd;
    }

    public long getDomContentLoadedEventStart() {
        return domContentLoadedEventStart;
    }

    public long getDomInteractive() {
        return domInteractive;
    }

    public long getDomLoading() {
        return domLoading;
    }

    public long getDomainLookupEnd() {
        return domainLookupEnd;
    }

    public long getDomainLookupStart() {
        return domainLookupStart;
    }

    public long getFetchStart() {
        return fetchStart;
    }

    public long getLoadEventEnd() {
        return loadEventEnd;
    }

    public long getLoadEventStart() {
        return loadEventStart;
    }

    /**
     * Page-side navigation start. CreatH5Helper keeps its own navigationStart, and this value is
     * not read from it.
     */
    public long getNavigationStart() {
        return navigationStart;
    }

    public long getRedirectEnd() {
        return redirectEnd;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public long getRequestStart() {
        return requestStart;
    }

    public long getResponseEnd() {
        return responseEnd;
    }

    public long getResponseStart() {
        return responseStart;
    }

    /**
     * Is 0 on non-HTTPS pages. Subtracting it from connectEnd there gives a huge number, not a
     * handshake time.
     */
    public long getSecureConnectionStart() {
        return secureConnectionStart;
    }

    public long getUnloadEventEnd() {
        return unloadEventEnd;
    }

    public long getUnloadEventStart() {
        return unloadEventStart;
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
    }

    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
    }

    /**
     * Stores into dns, but getDns ignores that field.
     */
    public void setDns(long dns) {
        this.dns = dns;
    }

    public void setDomComplete(long domComplete) {
        this.domComplete = domComplete;
    }

    public void setDomContentLoadedEventEnd(long domContentLoadedEventEnd) {
        this.domContentLoadedEventEnd = domContentLoadedEventEnd;
    }

    public void setDomContentLoadedEventStart(long domContentLoadedEventStart) {
        this.domContentLoadedEventStart = domContentLoadedEventStart;
    }

    public void setDomInteractive(long domInteractive) {
        this.domInteractive = domInteractive;
    }

    public void setDomLoading(long domLoading) {
        this.domLoading = domLoading;
    }

    public void setDomainLookupEnd(long domainLookupEnd) {
        this.domainLookupEnd = domainLookupEnd;
    }

    public void setDomainLookupStart(long domainLookupStart) {
        this.domainLookupStart = domainLookupStart;
    }

    public void setFetchStart(long fetchStart) {
        this.fetchStart = fetchStart;
    }

    public void setLoadEventEnd(long loadEventEnd) {
        this.loadEventEnd = loadEventEnd;
    }

    public void setLoadEventStart(long loadEventStart) {
        this.loadEventStart = loadEventStart;
    }

    public void setNavigationStart(long navigationStart) {
        this.navigationStart = navigationStart;
    }

    public void setRedirectEnd(long redirectEnd) {
        this.redirectEnd = redirectEnd;
    }

    public void setRedirectStart(long redirectStart) {
        this.redirectStart = redirectStart;
    }

    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    public void setResponseEnd(long responseEnd) {
        this.responseEnd = responseEnd;
    }

    public void setResponseStart(long responseStart) {
        this.responseStart = responseStart;
    }

    public void setSecureConnectionStart(long secureConnectionStart) {
        this.secureConnectionStart = secureConnectionStart;
    }

    public void setUnloadEventEnd(long unloadEventEnd) {
        this.unloadEventEnd = unloadEventEnd;
    }

    public void setUnloadEventStart(long unloadEventStart) {
        this.unloadEventStart = unloadEventStart;
    }
}
