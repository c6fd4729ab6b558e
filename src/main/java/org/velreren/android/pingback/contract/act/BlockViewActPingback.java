package org.velreren.android.pingback.contract.act;

import org.velreren.android.pingback.contract.BasePingbackModel;

/**
 * Base of the block view act pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class BlockViewActPingback extends BasePingbackModel {
    public String block;
    public String bstp;
    public String ce;
    public String hu;
    public String itemlist;
    public String position;
    public String rpage;
    public String t;
}
