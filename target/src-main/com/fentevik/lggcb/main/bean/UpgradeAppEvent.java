package com.fentevik.lggcb.main.bean;

/**
 * @Description:升级App事件
 */
public class UpgradeAppEvent {
}
