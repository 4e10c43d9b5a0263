package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

/**
 * Serializable login response. Its string constants are codes, and only MANAGER_DESK is compared
 * here, against menuType.
 */
public class LoginResultBean implements Serializable {
    /**
     * Several groups share "0" or "1", so a bare value does not tell which group it came from.
     * Compare it only with the constant meant for that field.
     */
    public static final String YUNLI_MANAGER = "10";
    public static final String XIAN_CHANG_YUN = "11";
    public static final String CLASSIFY_ZIYOU = "0";//自由
    public static final String CLASSIFY_CHENGYUN = "1";//城运用户
    public static final String CLASSIFY_QIYE = "2";//企业
    public static final String BIGZ_ZIYOU = "0";//自由大c
    public static final String BIGZ_WAIXIE = "1";//外协大c
    public static final String MANAGER_DESK = "1";//管理看板的跳转
    public static final String CREATE_WAYBILL = "0";//秒变运单的跳转

    /**
     * Deprecated but still read by isShowManagerDesk, so removing it changes that result.
     */
    @Deprecated
    private String menuType;
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    private String decodeUserId = "";
    private String isLogOut;
    private String logOutTips;
    private String managerIcon;
    private String managerLevel;
    private String realName;
    private String encryptMobileNo;
    private String encryptName;
    private String category;
    /**
     * Deprecated, yet still reachable through getCallSecond and setCallSecond.
     */
    @Deprecated
    private String callSecond;
    private String headImg;
    private String mobileNo;
    private String pushId;
    private String roleId;
    private String roleIds;
    private String roleName;
    private String classify;
    private String userId;
    private String subLink;
    private String projectLink;
    private String oldLoginName;
    private String subBalance;
    /**
     * The default "0" keeps showProjectFlag false until "1" is set.
     */
    private String projectFlag = "0";//0不展示，1显示
    private String token;
    private String kyddMainToken;
    private String sysRoleTypes;

    public String getSysRoleTypes() {
        return sysRoleTypes;
    }

    public void setSysRoleTypes(String sysRoleTypes) {
        this.sysRoleTypes = sysRoleTypes;
    }

    /**
     * True only for the exact text "1"; null or any other value gives false.
     */
    public boolean showProjectFlag() {
        if ("1".equals(projectFlag))
            return true;
        else
            return false;
    }

    public String getProjectFlag() {
        return projectFlag;
    }

    public void setProjectFlag(String projectFlag) {
        this.projectFlag = projectFlag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOldLoginName() {
        return oldLoginName;
    }

    public String getSubBalance() {
        return subBalance;
    }


    public String getProjectLink() {
        return projectLink;
    }

    public void setProjectLink(String projectLink) {
        this.projectLink = projectLink;
    }

    public void setOldLoginName(String oldLoginName) {
        this.oldLoginName = oldLoginName;
    }

    public void setSubBalance(String subBalance) {
        this.subBalance = subBalance;
    }

    public String getSubLink() {
        return subLink;
    }

    public void setSubLink(String subLink) {
        this.subLink = subLink;
    }

    public String getDecodeUserId() {
        return decodeUserId;
    }

    public String getIsLogOut() {
        return isLogOut;
    }

    public String getLogOutTips() {
        return logOutTips;
    }

    public String getManagerIcon() {
        return managerIcon;
    }

    public String getManagerLevel() {
        return managerLevel;
    }

    public String getRealName() {
        return realName;
    }

    public String getEncryptMobileNo() {
        return encryptMobileNo;
    }

    public String getCategory() {
        return category;
    }

    public String getCallSecond() {
        return callSecond;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPushId() {
        return pushId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getClassify() {
        return classify;
    }

    public String getUserId() {
        return userId;
    }

    public String getEncryptName() {
        return encryptName;
    }

    public void setDecodeUserId(String decodeUserId) {
        this.decodeUserId = decodeUserId;
    }

    public void setIsLogOut(String isLogOut) {
        this.isLogOut = isLogOut;
    }

    public void setLogOutTips(String logOutTips) {
        this.logOutTips = logOutTips;
    }

    public void setManagerIcon(String managerIcon) {
        this.managerIcon = managerIcon;
    }

    public void setManagerLevel(String managerLevel) {
        this.managerLevel = managerLevel;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setEncryptMobileNo(String encryptMobileNo) {
        this.encryptMobileNo = encryptMobileNo;
    }

    public void setEncryptName(String encryptName) {
        this.encryptName = encryptName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCallSecond(String callSecond) {
        this.callSecond = callSecond;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKyddMainToken() {
        return kyddMainToken;
    }

    public void setKyddMainToken(String kyddMainToken) {
        this.kyddMainToken = kyddMainToken;
    }

    /**
     * True only when isLogOut is exactly "1". Null, the default, gives false.
     */
    public boolean goLoginOut() {
        if ("1".equals(isLogOut)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the deprecated menuType with MANAGER_DESK ("1"). CREATE_WAYBILL ("0"), null or any
     * other value gives false.
     */
    public boolean isShowManagerDesk() {
        if (MANAGER_DESK.equals(menuType)) {
            return true;
        } else {
            return false;
        }
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }
}
