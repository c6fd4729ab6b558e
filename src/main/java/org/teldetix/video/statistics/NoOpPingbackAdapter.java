/*
 * A pingback adapter whose sendByType and sendBuyShow do nothing, so any report sent through it is
 * discarded without notice.
 */
package org.teldetix.video.statistics;

import java.util.HashMap;

public final class NoOpPingbackAdapter extends AbstractPingbackAdapter {
    @Override
    public final void sendByType(PingbackUrlType type, HashMap<String, String> params) {

    }

    @Override
    public final void sendBuyShow(String rpage) {

    }
}
