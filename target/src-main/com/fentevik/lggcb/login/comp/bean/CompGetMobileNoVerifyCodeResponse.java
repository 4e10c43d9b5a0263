package com.fentevik.lggcb.login.comp.bean;

/**
 * 获取短信验证码
 */
public class CompGetMobileNoVerifyCodeResponse {
}
