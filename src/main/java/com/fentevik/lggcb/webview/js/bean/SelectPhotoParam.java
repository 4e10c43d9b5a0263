/*
 * Options for picking a photo. The cut and compress flags are strings checked for "1", and
 * ignoreBySize defaults to "0" and can be read as text or as an int.
 */
package com.fentevik.lggcb.webview.js.bean;

import cn.zs.android.common.util.number.NumberTools;

import java.io.Serializable;

public class SelectPhotoParam implements Serializable {
    /*
    "0":表示不进行裁剪
	"1":表示进行裁剪，裁剪比例为160*160
     */
    private String isCut;
    /*
    "0":表示不进行压缩
	"1":表示进行压缩
     */
    private String isCompress;

    /**
     * 控件或设备页面在下面条件下忽略“js1001 拍照采图”时对图片的压缩处理
     * 此项默认为0，即不忽略
     * 客户端逻辑简单约定，无论是什么，均不压缩返回。
     */
    private String ignoreBySize = "0";

    /**
     * Only "1" turns compression on; null, "0" or any other value leaves it off.
     */
    public boolean doCompress() {
        return "1".equals(isCompress);
    }

    /**
     * Same rule as doCompress: cutting happens only for "1".
     */
    public boolean doCut() {
        return "1".equals(isCut);
    }

    public String getIgnoreBySize() {
        return ignoreBySize;
    }

    /**
     * Converts through NumberTools.toIntOrZero, so the default "0" gives 0.
     */
    public int getIgnoreBySizetoInt() {
        return NumberTools.toIntOrZero(ignoreBySize);
    }

    public String getIsCompress() {
        return isCompress;
    }

    public String getIsCut() {
        return isCut;
    }

    public void setIgnoreBySize(String ignoreBySize) {
        this.ignoreBySize = ignoreBySize;
    }

    public void setIsCompress(String isCompress) {
        this.isCompress = isCompress;
    }

    public void setIsCut(String isCut) {
        this.isCut = isCut;
    }
}
