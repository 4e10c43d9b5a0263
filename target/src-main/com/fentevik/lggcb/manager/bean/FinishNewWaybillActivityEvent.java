package com.fentevik.lggcb.manager.bean;

/**
 * 关闭建单页面
 */
public class FinishNewWaybillActivityEvent {
}
