package com.iqiyi.ares;

/**
 * Result codes the gateway decoder writes into a response. The tree shows no wire value for them,
 * so a code is the constant's own name.
 */
public enum AresCode {
    RESPONSE_DECOMPRESSED_FAILURE;

    public String getCode() {
        return name();
    }
}
