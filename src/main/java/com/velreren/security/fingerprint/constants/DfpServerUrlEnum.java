package com.velreren.security.fingerprint.constants;

/**
 * Which device fingerprint server the SDK reports to, with its host. The hosts are placeholders
 * in the tree's example domain, like the other server addresses of this tree.
 */
public enum DfpServerUrlEnum {
    DEFAULT("dfp.example"),
    INTERNATIONAL("dfp-intl.example"),
    SHUMEI("dfp-sm.example");

    private final String serverUrl;

    DfpServerUrlEnum(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
