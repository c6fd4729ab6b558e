/*
 * Immutable holder filled through its nested Builder: the caller sets any of the four host
 * services on the Builder, then build() copies them into final fields that the getters hand back.
 * Each Builder setter returns the same builder so calls can chain, and setting a part twice keeps
 * only the last value. No setter or the constructor checks for null.
 */
package com.velreren.security.fingerprint.wrapper;

import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;
import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;
import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;
import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

/**
 * What the host hands to the fingerprint SDK (FingerPrintDelegate.setFpConfig): the device info,
 * the background poster, the key-value store and the debug log. Any part left unset stays null.
 */
public final class FpConfigure {

    private final IFingerPrintInfo deviceInfo;
    private final IFingerPrintAsyncPost asyncPost;
    private final IFingerPrintSp fingerPrintSp;
    private final IFingerPrintDebugLog fingerPrintLog;

    /**
     * The values are copied once here, so changing the Builder after build() leaves this config as
     * it was.
     */
    private FpConfigure(Builder builder) {
        this.deviceInfo = builder.deviceInfo;
        this.asyncPost = builder.asyncPost;
        this.fingerPrintSp = builder.fingerPrintSp;
        this.fingerPrintLog = builder.fingerPrintLog;
    }

    public IFingerPrintInfo getDeviceInfo() {
        return deviceInfo;
    }

    public IFingerPrintAsyncPost getAsyncPost() {
        return asyncPost;
    }

    public IFingerPrintSp getFingerPrintSp() {
        return fingerPrintSp;
    }

    public IFingerPrintDebugLog getFingerPrintLog() {
        return fingerPrintLog;
    }

    public static final class Builder {
        private IFingerPrintInfo deviceInfo;
        private IFingerPrintAsyncPost asyncPost;
        private IFingerPrintSp fingerPrintSp;
        private IFingerPrintDebugLog fingerPrintLog;

        /**
         * Only this setter's name differs from its field; it fills deviceInfo.
         */
        public Builder fpDeviceInfo(IFingerPrintInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder asyncPost(IFingerPrintAsyncPost asyncPost) {
            this.asyncPost = asyncPost;
            return this;
        }

        public Builder fingerPrintSp(IFingerPrintSp fingerPrintSp) {
            this.fingerPrintSp = fingerPrintSp;
            return this;
        }

        public Builder fingerPrintLog(IFingerPrintDebugLog fingerPrintLog) {
            this.fingerPrintLog = fingerPrintLog;
            return this;
        }

        /**
         * May be called more than once; each call makes a new config from the builder's current
         * values.
         */
        public FpConfigure build() {
            return new FpConfigure(this);
        }
    }
}
