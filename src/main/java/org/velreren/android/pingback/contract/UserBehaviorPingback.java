package org.velreren.android.pingback.contract;

/**
 * Base of the user behaviour pingback model: the values of its own keys, which the model adds to the
 * pingback it assembles (null values are left out).
 */
public abstract class UserBehaviorPingback extends BasePingbackModel {
    public String aid;
    public String block;
    public String bstp;
    public String c1;
    public String mcnt;
    public String p2;
    public String position;
    public String purl;
    public String qpid;
    public String rpage;
    public String rseat;
    public String s2;
    public String s3;
    public String s4;
    public String t;

    /** A pingback is told apart by its type, page, block and seat. */
    @Override
    public String[] getSignatureValues() {
        return new String[]{t, rpage, block, rseat};
    }
}
