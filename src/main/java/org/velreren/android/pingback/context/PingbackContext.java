package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * The app's values the pingback SDK reads when it fills in pingbacks (the older form of
 * ParameterDelegate). AbstractPingbackContext gives defaults.
 */
public interface PingbackContext {
    Context getContext();

    String getAndroidId();

    String getClientVersion();

    String getDfp();

    String getGpsString();

    String getHu();

    String getHuBabel();

    String getImei();

    String getLang();

    String getMacAddress();

    String getMode();

    String getP1();

    String getParamKeyPhone();

    String getPlatformId();

    String getQiyiId();

    String getQyIdV2();

    String getSid();

    String getUid();
}
