/*
 * Gathers the timestamps of one web page opening inside the app and turns them into an H5EventBean
 * for tracking. Callers record raw millisecond times and URLs through the setters, then call
 * createH5EventBean. That method copies the values as strings, adds the login name, token and
 * network info, and takes its durations from getters that subtract one timestamp from another. Set
 * every timestamp before createH5EventBean runs: an unset field stays 0, so a difference against
 * it becomes a huge or negative number.
 */
package com.fentevik.lggcb.room.h5;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NetWorkUtil;

public class CreatH5Helper {

	private String h5Url;
	private String openH5Url;
	private String browser;
	private long webInitStart;
	private long webInitEnd;
	private long webLoadStart;
	private long navigationStart;
	private long webActivityStart;
	private long pageEnd;
	private H5PerfBean h5PerfBean;
	private Extra extra;


	/**
	 * Builds a new bean on each call, so two calls give two separate beans from the same state.
	 * Example: webActivityStart 1000, webInitStart 1150, navigationStart 1400 and pageEnd 2600
	 * give obstruct_times 150, webview_init_times 250 and total_times 1600.
	 */
	public H5EventBean createH5EventBean() {
		H5EventBean bean = new H5EventBean();
		bean.setMobile_no(UserInfoUtil.getLoginName());
		bean.setU_token(UserInfoUtil.getToken());
		bean.setNetwork(NetWorkUtil.getNetInfo());
		bean.setBrowser(getBrowser());
		bean.setReq_type("1");
		bean.setClient_type("1");
		bean.setH5_url(getH5_url());
		bean.setWebInitStart(String.valueOf(webInitStart));
		bean.setWebview_init_times(String.valueOf(getWebview_init_times()));
		bean.setTotal_times(String.valueOf(getTotal_times()));
		bean.setPerformance_api(getH5PerfBean());
		bean.setObstruct_times(String.valueOf(getObstruct_times()));
		bean.setPagefinished(String.valueOf(pageEnd));
		bean.setStart_time(String.valueOf(webActivityStart));
		bean.setOpenH5Url(openH5Url);
		bean.setExtra(extra);

		bean.setWebInitEnd(String.valueOf(webInitEnd));
		bean.setWebLoadStart(String.valueOf(webLoadStart));
		// Logs three gaps in a row: init end minus init start, load start minus init end, and
		// navigation start minus load start; the bean does not change.
		LogPrintUtil.zhangshi("TrackHelper: 1段：" + (webInitEnd-webInitStart) + "\n" +
				"2空挡：" + (webLoadStart-webInitEnd) + "\n" +
				"3段连接：" + (navigationStart-webLoadStart));
		return bean;
	}


	public String getBrowser() {
		return browser;
	}

	public Extra getExtra() {
		return extra;
	}

	public H5PerfBean getH5PerfBean() {
		return h5PerfBean;
	}

	public String getH5_url() {
		return h5Url;
	}

	public long getNavigationStart() {
		return navigationStart;
	}

	/**
	 * Time from the activity start to the webview init start; this getter and
	 * getWebview_init_times both log each time they are called.
	 */
	public long getObstruct_times() {
		LogPrintUtil.webviewImprove("TrackHelper: 卡顿时长：" + (webInitStart - webActivityStart));
		return webInitStart - webActivityStart;
	}

	public String getOpenH5Url() {
		return openH5Url;
	}

	public long getPageEnd() {
		return pageEnd;
	}

	public long getTotal_times() {
		return pageEnd - webActivityStart;
	}

	public long getWebActviityStart() {
		return webActivityStart;
	}

	public long getWebInitEnd() {
		return webInitEnd;
	}

	public long getWebInitStart() {
		return webInitStart;
	}

	public long getWebLoadStart() {
		return webLoadStart;
	}

	public long getWebview_init_times() {
		LogPrintUtil.webviewImprove("TrackHelper: webview 初始化耗时：" + (navigationStart - webInitStart));
		return navigationStart - webInitStart;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setH5PerfBean(H5PerfBean h5PerfBean) {
		this.h5PerfBean = h5PerfBean;
	}

	public void setH5_url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setNavigationStart(long navigationStart) {
		this.navigationStart = navigationStart;
	}

	public void setOpenH5Url(String openH5Url) {
		this.openH5Url = openH5Url;
	}

	public void setPageEnd(long pageEnd) {
		this.pageEnd = pageEnd;
	}

	public void setWebActviityStart(long webActivityStart) {
		this.webActivityStart = webActivityStart;
	}

	public void setWebInitEnd(long webInitEnd) {
		this.webInitEnd = webInitEnd;
	}

	public void setWebInitStart(long webInitStart) {
		this.webInitStart = webInitStart;
	}

	public void setWebLoadStart(long webLoadStart) {
		this.webLoadStart = webLoadStart;
	}
}
