package com.zenvovex.jssdk;

public interface IJsListener {

    void onJK_openScanner(String callback);

    void onJK_openNewWebView(String callback);

    void onJK_clearCache(String callback);

    void onJK_finishWindows(String callback);

    void onJK_getRealLocation(String callback);

    void onJK_updateApp(String callback);

    void onJK_previewBigPhoto(String url);

    void onJK_jumpWechatMiniProgram(String url);
}
