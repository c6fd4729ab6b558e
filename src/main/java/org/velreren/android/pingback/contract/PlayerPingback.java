package org.velreren.android.pingback.contract;

/**
 * Base of the player pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class PlayerPingback extends BasePingbackModel {
    public String c1;
    public String clt;
    public String duby;
    public String ht;
    public String hu;
    public String isdm;
    public String ps2;
    public String ps3;
    public String ps4;
    public String pt;
    public String r;
    public String ra;
    public String s2;
    public String s3;
    public String s4;
    public String stype;
    public String t;
    public String ve;
}
