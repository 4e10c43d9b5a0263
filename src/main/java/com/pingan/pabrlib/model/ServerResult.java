package com.pingan.pabrlib.model;

/**
 * The model of the service's answers.
 */
public class ServerResult {
    /**
     * Issued by init.
     */
    public String token;
    /**
     * Data the service encrypted with its private key (Base64); RSAUtils.decrypt reads it.
     */
    public String dataSign;
    /**
     * Address of the manual review call opened by startPaPhone.
     */
    public String url;

    @Override
    public String toString() {
        return "ServerResult{token=" + (token == null ? "null" : "***") + ", dataSign=" + dataSign + ", url=" + url + '}';
    }
}
