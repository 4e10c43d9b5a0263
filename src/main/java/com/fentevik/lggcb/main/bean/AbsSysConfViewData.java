/*
 * Base for selectable config options shown in a list: each subclass supplies the label, and the
 * selected flag is kept only on the client.
 */
package com.fentevik.lggcb.main.bean;

/**
 * @Description: 系统配置选项的显示基类：选项文字由子类给出，选中状态只在本地使用
 */
public abstract class AbsSysConfViewData {

    /**
     * 是否选中
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 列表中显示的文本
     */
    public abstract String getViewText();
}
