/*
 * Interface with no state of its own: each method returns one common parameter value. Every method
 * except getContext is marked @NonNull, so implementations must return a string and never null.
 */
package org.velreren.android.pingback.context;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Supplies the values of the common pingback parameters (platform, user, device, version ...) to
 * the parameter appenders. AbsParameterDelegate gives defaults.
 */
public interface ParameterDelegate {
    Context getContext();

    @NonNull
    String androidId();

    @NonNull
    String cfg1();

    @NonNull
    String de();

    @NonNull
    String dfp();

    @NonNull
    String fkey();

    @NonNull
    String foldStatus();

    @NonNull
    String gps();

    @NonNull
    String grayv();

    @NonNull
    String hu();

    @NonNull
    String huMirror();

    @NonNull
    String hwt();

    @NonNull
    String imei();

    @NonNull
    String lang();

    @NonNull
    String macAddress();

    @NonNull
    String mkey();

    @NonNull
    String mod();

    @NonNull
    String p1();

    @NonNull
    String platformId();

    @NonNull
    String pu();

    @NonNull
    String qyidv2();

    @NonNull
    String u();

    @NonNull
    String v();
}
