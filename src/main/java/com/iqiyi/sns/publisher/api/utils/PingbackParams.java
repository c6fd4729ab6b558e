package com.iqiyi.sns.publisher.api.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The publisher's pingback record: the page's common parameters plus the rpage, block and rseat
 * that each report sets before PingbackUtils.sendPingbackWithInfo sends it.
 */
public class PingbackParams {
    public final Map<String, String> params;
    public String rpage;
    public String block;
    /** The block of the publisher's sub area; reports copy it into block. */
    public String subBlock;
    public String rseat;

    public PingbackParams(Map<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
    }
}
