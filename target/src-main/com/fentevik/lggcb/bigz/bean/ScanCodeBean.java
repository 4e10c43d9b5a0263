package com.fentevik.lggcb.bigz.bean;

import java.io.Serializable;

/**
 * Serializable bean holding fid and the transport line id as plain strings, with no checks on
 * either.
 */
public class ScanCodeBean implements Serializable {
    private String fid;
    private String transportLineId; //运输线路id

    public String getFid() {
        return fid;
    }

    public String getTransportLineId() {
        return transportLineId;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setTransportLineId(String transportLineId) {
        this.transportLineId = transportLineId;
    }
}
