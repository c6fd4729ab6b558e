package pingback;

import android.text.TextUtils;

import java.util.Map;

/**
 * Sends the act pingbacks of the pages that report by type, page and block (the topic pages).
 */
public final class PingbackTracker {

    private PingbackTracker() {
    }

    /**
     * Sends pingback type t for rpage; block is added when not empty, and extra (may be null)
     * adds its entries.
     */
    public static void sendPingback(String t, String rpage, String block, Map<String, String> extra) {
        PingbackBuilder builder = PingbackBuilder.obtain();
        builder.setT(t);
        builder.setRpage(rpage);
        if (!TextUtils.isEmpty(block)) {
            builder.setBlock(block);
        }
        if (extra != null) {
            builder.params.putAll(extra);
        }
        builder.send4();
    }
}
