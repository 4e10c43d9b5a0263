// Stand-in for the receive-money SDK's call event (com.pingan.bank.kyb_sdk), which no registry here serves.
package com.pingan.bank.kyb_sdk.bean;

/**
 * A request from the SDK's page to the host app, posted through EventBus; data is JSON text. The
 * host answers with KybSdk.hostCallbackH5.
 */
public class KybCallStatusInfo {
    private final String data;

    public KybCallStatusInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
