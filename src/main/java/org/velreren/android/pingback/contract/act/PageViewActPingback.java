package org.velreren.android.pingback.contract.act;

import org.velreren.android.pingback.contract.BasePingbackModel;

/**
 * Base of the page view act pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class PageViewActPingback extends BasePingbackModel {
    public String bstp;
    public String ce;
    public String hu;
    public String rpage;
    public String s2;
    public String s3;
    public String s4;
    public String t;
}
