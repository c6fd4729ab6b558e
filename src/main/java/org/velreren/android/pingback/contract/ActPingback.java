package org.velreren.android.pingback.contract;

/**
 * Base of the act (click, show, stay) pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class ActPingback extends BasePingbackModel {
    public String block;
    public String bstp;
    public String ce;
    public String hu;
    public String itemlist;
    public String position;
    public String r;
    public String rpage;
    public String rseat;
    public String s2;
    public String s3;
    public String s4;
    public String t;
    public String tm;

    /** A pingback is told apart by its type, page, block and seat. */
    @Override
    public String[] getSignatureValues() {
        return new String[]{t, rpage, block, rseat};
    }
}
