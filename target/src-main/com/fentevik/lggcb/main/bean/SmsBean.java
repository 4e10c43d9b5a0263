package com.fentevik.lggcb.main.bean;

/**
 * 短信内容实体类
 */
public class SmsBean {
}
