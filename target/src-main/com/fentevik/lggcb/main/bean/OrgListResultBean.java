package com.fentevik.lggcb.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for the org list; list is null until set.
 */
public class OrgListResultBean {

    private List<OrgBean> list;

    public List<OrgBean> getList() {
        return list;
    }

    public void setList(List<OrgBean> list) {
        this.list = list;
    }

    public static class OrgBean implements Serializable {

        /**
         * orgId : 14452009
         * orgName : 测试
         */

        private String orgId;
        private String orgName;
        private boolean checked;
        /**
         * Starts as an empty string, so getBelongActSys returns "" rather than null until set.
         */
        private String belongActSys = "";

        public OrgBean() {}

        /**
         * checked starts false, so new orgs are unselected.
         */
        public OrgBean(String orgId, String orgName) {
            this.orgId = orgId;
            this.orgName = orgName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getBelongActSys() {
            return belongActSys;
        }

        public void setBelongActSys(String belongActSys) {
            this.belongActSys = belongActSys;
        }

        /**
         * Flips the selection and returns the new state. For example, false becomes true and true
         * is returned.
         */
        public boolean reverseChecked() {
            checked = !checked;
            return checked;
        }
    }
}
