package com.fentevik.lggcb.frgauthentic.bean;

/**
 * 刷新加载
 */
public class RefreshAuthenticEventBean {
}
