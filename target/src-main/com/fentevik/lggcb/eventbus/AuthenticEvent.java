package com.fentevik.lggcb.eventbus;

/**
 * Carries one authentication state. The type field holds one of the AuditState codes, or null if
 * built with the no-arg constructor.
 */
public class AuthenticEvent {


    /**
     * 认证状态
     */
    private String type;

    public AuthenticEvent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AuthenticEvent(String type) {

        this.type = type;
    }


    /**
     * 认证状态
     */
    public interface AuditState {

        String AUDIT_EXCEPTION = "-2";

        String AUDIT_NOT = "-1";
        /**
         * 审核中
         */
        String AUDIT_IN_AUDIT = "0";
        /**
         * 审核驳回
         */
        String AUDIT_FAIL = "1";
        /**
         * 审核通过
         */
        String AUDIT_PASS = "2";

    }
}
