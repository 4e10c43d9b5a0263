package com.fentevik.lggcb.util.zutil.popup;

/**
 * onDisminss is called right after itemClick, before the popup closes.
 */
public interface IItemClick{
    void itemClick(String content);
    void onDisminss();
}
