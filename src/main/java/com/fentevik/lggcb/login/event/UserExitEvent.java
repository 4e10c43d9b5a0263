package com.fentevik.lggcb.login.event;

/**
 * @Description: 用户退出登录事件
 */
public class UserExitEvent {
}
