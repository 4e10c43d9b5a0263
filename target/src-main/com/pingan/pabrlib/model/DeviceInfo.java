package com.pingan.pabrlib.model;

/**
 * Device and user descriptor. Its fields are private, start null, and are reached only through the
 * accessors.
 */
public class DeviceInfo {
    public DeviceInfo() {
    }

    private String deviceId;
    private String sceneCode;
    private String osVersion;
    private String userOsModel;
    private String kjVersion;
    private String appVersion;
    private String sdkVersion;
    private String userType;
    private String userId;
    private String userBrand;

    public native String getUserType();

    public native void setUserType(String userType);

    public native String getUserBrand();

    public native void setUserBrand(String userBrand);

    public native String getUserId();

    public native void setUserId(String userId);

    public native String getDeviceId();

    public native void setDeviceId(String deviceId);

    public native String getSceneCode();

    public native void setSceneCode(String sceneCode);

    public native String getOsVersion();

    public native void setOsVersion(String osVersion);

    public native String getUserOsModel();

    public native void setUserOsModel(String userOsModel);

    public native String getKjVersion();

    public native void setKjVersion(String kjVersion);

    public native String getAppVersion();

    public native void setAppVersion(String appVersion);

    public native String getSdkVersion();

    public native void setSdkVersion(String sdkVersion);

    @Override
    public native String toString();
}
