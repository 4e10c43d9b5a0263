package com.fentevik.lggcb.minefragment.bean;

import com.fentevik.lggcb.main.bean.LoginResultBean;

/**
 * Balance response built on the login result. It keeps its own callSecond and realName, and the
 * overridden accessors use these fields even when called through a LoginResultBean reference.
 */
public class GetBalanceBean extends LoginResultBean {
    private String balanceName;//账户标题
    /**
     * Held as a String as received. Callers must parse it before counting.
     */
    private String callSecond;//可拨打次数
    private String levelIcon;//会员标识
    private String levelName;
    private String memberLevel;
    private String orgId;//物流公司id
    private String orgName;//公司名称
    private String pushId;//用户token
    private String realName;//名字

    public String getBalanceName() {
        return balanceName;
    }

    /**
     * Overrides the parent getter, so it returns this class's field, not the parent's.
     */
    @Override
    public String getCallSecond() {
        return callSecond;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    @Override
    public String getRealName() {
        return realName;
    }

    public void setBalanceName(String balanceName) {
        this.balanceName = balanceName;
    }

    @Override
    public void setCallSecond(String callSecond) {
        this.callSecond = callSecond;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public void setRealName(String realName) {
        this.realName = realName;
    }
}
