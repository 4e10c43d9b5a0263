/*
 * Collects the app version, a fixed terminal type, the network state, the OS release, brand, model
 * and a device id when constructed; the values are copied once into plain string fields and are
 * not refreshed afterwards unless a setter overwrites them.
 */
package com.fentevik.lggcb.jpush.bean;

import android.os.Build;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.Util;

public class Ext {
    private String version, terminalType, netState, deviceVersion, deviceBrand, deviceModel, deviceUdid;

    /**
     * Reads from App.getInstance() twice, so it can only run once that application instance is
     * available; BizDataBean calls this constructor from its own.
     */
    public Ext() {
        version = App.getInstance().getAppVersion();
        // Terminal type is always the string "1" for objects built here, and only setTerminalType
        // can change it.
        terminalType = "1";
        netState = NetWorkUtil.getNetInfo();
        deviceVersion = Build.VERSION.RELEASE;
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        deviceUdid = Util.getUmId(App.getInstance());
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getNetState() {
        return netState;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setNetState(String netState) {
        this.netState = netState;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
