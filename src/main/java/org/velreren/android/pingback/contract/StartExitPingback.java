package org.velreren.android.pingback.contract;

/**
 * Base of the app start/exit pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class StartExitPingback extends BasePingbackModel {
    public String os;
    public String re;
    public String t;
    public String tm;
}
