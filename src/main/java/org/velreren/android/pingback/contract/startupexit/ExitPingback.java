package org.velreren.android.pingback.contract.startupexit;

import org.velreren.android.pingback.contract.BasePingbackModel;

/**
 * Base of the app exit pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class ExitPingback extends BasePingbackModel {
    public String os;
    public String re;
    public String t;
    public String tm;
}
