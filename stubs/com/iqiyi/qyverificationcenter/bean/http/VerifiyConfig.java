// Stand-in for the verification center SDK's request config (see QYVerificationCenter): holds what
// the caller sets through the builder.
package com.iqiyi.qyverificationcenter.bean.http;

import java.util.HashMap;

/**
 * Request settings filled in through Bulider: each setter writes one field of a single shared
 * instance and returns the builder, and createVerifiyConfig returns that same instance.
 */
public final class VerifiyConfig {
    public String dfp;
    public String token;
    public boolean darkMode;
    public int callType;
    public String captchaType;
    public HashMap extraParams;
    public String scene;

    public static final class Bulider {
        private final VerifiyConfig config = new VerifiyConfig();

        public Bulider setDfp(String dfp) {
            config.dfp = dfp;
            return this;
        }

        public Bulider setToken(String token) {
            config.token = token;
            return this;
        }

        public Bulider setDarkMode(boolean darkMode) {
            config.darkMode = darkMode;
            return this;
        }

        public Bulider setCallType(int callType) {
            config.callType = callType;
            return this;
        }

        public Bulider setCaptchaType(String captchaType) {
            config.captchaType = captchaType;
            return this;
        }

        public Bulider setExtraParams(HashMap extraParams) {
            config.extraParams = extraParams;
            return this;
        }

        public Bulider setScene(String scene) {
            config.scene = scene;
            return this;
        }

        public VerifiyConfig createVerifiyConfig() {
            return config;
        }
    }
}
