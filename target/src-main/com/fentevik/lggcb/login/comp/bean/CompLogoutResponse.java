package com.fentevik.lggcb.login.comp.bean;

import java.io.Serializable;

/**
 * 退出登录
 */
public class CompLogoutResponse implements Serializable {
}
