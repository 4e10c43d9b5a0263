package com.fentevik.lggcb.login.comp.bean;

/**
 * 验证手机号码与姓名
 */
public class CompVerifyMobileNoResponse {
}
