package com.fentevik.lggcb.login.event;

/**
 * 用户退出登录事件：the user was logged out (e.g. the server found the account invalid); open screens close.
 */
public class UserExitEvent {
}
