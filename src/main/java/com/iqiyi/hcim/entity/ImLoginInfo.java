/*
 * Carries the account, token and login type for an IM login, plus optional extra strings and a
 * LoginOption with flags and a retry count that callers fill in after construction.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.core.im.HCSDK;

public final class ImLoginInfo {
    public final String account;
    public String extra;
    public String extraValue;
    public LoginOption option;
    public final LoginType loginType;
    public final String token;

    public ImLoginInfo(String account, String token, LoginType loginType) {
        this.account = account;
        this.token = token;
        this.loginType = loginType;
    }

    /**
     * Also reads authType from the current HCSDK config, which this object does not store.
     */
    @Override
    public String toString() {
        return "account: " + this.account + " token: " + this.token + " loginBy: " + this.loginType + " saslType: " + HCSDK.INSTANCE.getConfig().authType + " extra: " + this.extra + " option: " + this.option;
    }

    public enum LoginType {
        manual,
        auto,
        other
    }

    public static final class LoginOption {
        public int flags;
        public int retries;
    }
}
