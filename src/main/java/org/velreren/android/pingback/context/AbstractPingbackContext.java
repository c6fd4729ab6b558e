/*
 * Deprecated base for PingbackContext that keeps p1 and platformId as mutable fields with setters.
 * It fills the other getters with fixed defaults: empty GPS and language, and a hu of "-1". Sid,
 * version, IMEI, MAC address and Android ID come from BuiltinParametersInternal.
 */
package org.velreren.android.pingback.context;

import android.content.Context;

import pingback.params2.AppContextHolder;

import org.velreren.android.pingback.utils.BuiltinParametersInternal;

/**
 * Convenient abstract Pingback context.
 */
@Deprecated
public abstract class AbstractPingbackContext implements PingbackContext {

    /**
     * Both fields start empty, so getP1 and getPlatformId return "" until set. Being public, the
     * fields can also be assigned directly, bypassing the setters.
     */
    public String p1 = "";
    public String platformId = "";

    /**
     * Gets the context instance
     *
     * @return context
     */
    @Override
    public Context getContext() {
        return AppContextHolder.context;
    }

    @Override
    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    @Override
    public String getP1() {
        return p1;
    }

    /**
     * Sets provider p1
     * @param p1 the p1 value
     */
    public void setP1(String p1) {
        this.p1 = p1;
    }

    /**
     * The sid is the builtin de value; LongyuanActCommonParameter sends it both raw as de and
     * through BuiltinParameters.sid as sid.
     */
    @Override
    public String getSid() {
        return BuiltinParametersInternal.de();
    }

    @Override
    public String getGpsString() {
        return "";
    }

    @Override
    public String getHu() {
        return "-1";
    }

    /**
     * getHuBabel follows getHu, so overriding getHu changes both.
     */
    @Override
    public String getHuBabel() {
        return getHu();
    }

    @Override
    public String getLang() {
        return "";
    }

    @Override
    public String getClientVersion() {
        return BuiltinParametersInternal.version();
    }

    @Override
    public String getImei() {
        return BuiltinParametersInternal.imei();
    }

    @Override
    public String getMacAddress() {
        return BuiltinParametersInternal.macAddress();
    }

    @Override
    public String getAndroidId() {
        return BuiltinParametersInternal.androidId();
    }
}
