package com.fentevik.lggcb.main.bean;

public class RefreshAppTokenResponse {
    /**
     * Fields are public and read directly; tokenValue is null until assigned.
     */
    public TokenValue tokenValue;

    public static class TokenValue {
        public String roleIds;//角色id, 多个 用逗号分割
        public String sysRoleTypes;//1平台，2货主 3承运人 一个人既是货主又是承运人的时候则为22 则用sysRoleTypes.contains("2") && sysRoleTypes.contains("3") 进行判断
    }
}
