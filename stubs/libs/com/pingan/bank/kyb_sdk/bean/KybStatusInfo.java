// Stand-in for the receive-money SDK's status event (com.pingan.bank.kyb_sdk), which no registry here serves.
package com.pingan.bank.kyb_sdk.bean;

/**
 * A status the SDK reports to the host app through EventBus; data is the text handed on to the
 * H5 page.
 */
public class KybStatusInfo {
    private final String data;

    public KybStatusInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
