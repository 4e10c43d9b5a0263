package com.zenvovex.shoot.http;

public interface UploadCallback {

    void Success(String urlPath);

    void onFailed(String errorCode, String msg);

}
