package org.velreren.android.pingback.contract;

/**
 * Base of the event pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class EvtPingback extends BasePingbackModel {
    public String ct;
    public String st;
}
