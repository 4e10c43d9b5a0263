// Stand-in for the Umeng share SDK's SHARE_MEDIA (library not served).
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    /** A WeChat chat. */
    WEIXIN,
    /** WeChat Moments. */
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
