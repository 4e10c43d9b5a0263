package com.fentevik.lggcb.webview.js.event;

/**
 * 给H5的事件
 * H5点击弹窗外阴影后通知H5
 */
public class MenuClickBackH5Event {
    public interface Const {//state 1-框按钮，2-框外关闭
        String TYPE_FIRST = "1";//类型 1点击了按钮
        String TYPE_SECOND = "2";//类型 2点击了框外关闭
    }

    private String menuCode;// String      是 功能按钮标识
    private String type;//   String      是  1-选择了上面按钮，2选择了框外关闭

    /**
     * true maps to type "1" (a button was tapped) and false to "2" (closed outside the dialog).
     * setType can later store any string.
     */
    public MenuClickBackH5Event(String menuCode, boolean isFirstType) {
        this.menuCode = menuCode;
        this.type = isFirstType ? Const.TYPE_FIRST : Const.TYPE_SECOND;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getType() {
        return type;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
