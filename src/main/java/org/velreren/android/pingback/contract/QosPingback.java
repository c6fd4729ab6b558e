package org.velreren.android.pingback.contract;

/**
 * Base of the qos pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class QosPingback extends BasePingbackModel {
    public String ct;
    public String t;
}
