package com.velreren.security.fingerprint.wrapper.info;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

/** What the host app tells the fingerprint SDK about the device, the user and the server to use. */
public interface IFingerPrintInfo {

    String getDeviceId(Context context);

    String getIqid(Context context);

    String getOaid(Context context);

    String getUserId();

    String getAuthCookie();

    boolean isTv();

    DfpServerUrlEnum getServerUrl();
}
