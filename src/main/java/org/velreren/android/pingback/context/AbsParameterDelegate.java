/*
 * Gives ParameterDelegate default values, so a subclass overrides only what it supplies. Most
 * string getters return an empty string. hu and huMirror give "-1". de, v, imei, macAddress and
 * androidId come from BuiltinParametersInternal, and the context comes from AppContextHolder.
 */
package org.velreren.android.pingback.context;

import android.content.Context;

import androidx.annotation.NonNull;

import pingback.params2.AppContextHolder;

import org.velreren.android.pingback.utils.BuiltinParametersInternal;

public abstract class AbsParameterDelegate implements ParameterDelegate {
    /**
     * Gets the context instance
     *
     * @return context
     */
    @Override
    public Context getContext() {
        // Returns the shared holder's context, not a context bound to this delegate.
        return AppContextHolder.context;
    }

    @NonNull
    @Override
    public String platformId() {
        return "";
    }

    @NonNull
    @Override
    public String pu() {
        return "";
    }

    @NonNull
    @Override
    public String de() {
        // AbstractPingbackContext.getSid makes this same call, so both bases report one value.
        return BuiltinParametersInternal.de();
    }

    @NonNull
    @Override
    public String gps() {
        return "";
    }

    @NonNull
    @Override
    public String huMirror() {
        return "-1";
    }

    @NonNull
    @Override
    public String hu() {
        // hu forwards to huMirror, so a subclass overriding only huMirror changes both. Overriding
        // hu alone leaves huMirror at "-1".
        return huMirror();
    }

    @NonNull
    @Override
    public String hwt() {
        return "";
    }

    @NonNull
    @Override
    public String grayv() {
        return "";
    }

    @NonNull
    @Override
    public String fkey() {
        return "";
    }

    @NonNull
    @Override
    public String mkey() {
        return "";
    }

    @NonNull
    @Override
    public String mod() {
        return "";
    }

    @NonNull
    @Override
    public String lang() {
        return "";
    }

    @NonNull
    @Override
    public String foldStatus() {
        return "";
    }

    @NonNull
    @Override
    public String cfg1() {
        return "";
    }

    @NonNull
    @Override
    public String qyidv2() {
        return "";
    }

    @NonNull
    @Override
    public String dfp() {
        return "";
    }

    @NonNull
    @Override
    public String v() {
        return BuiltinParametersInternal.version();
    }

    @NonNull
    @Override
    public String imei() {
        return BuiltinParametersInternal.imei();
    }

    @Override
    public String macAddress() {
        return BuiltinParametersInternal.macAddress();
    }

    @Override
    public String androidId() {
        return BuiltinParametersInternal.androidId();
    }

}
