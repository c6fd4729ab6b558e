/*
 * Builds string parameter maps for statistics pings and passes each to the adapter returned by
 * PlayerPingbackController.getPingbackAdapter(), always under the LONGYUAN_ALT URL type. Click
 * sends carry t=20 with upgrade_click, and show sends carry t=21 with upgrade_show. Every method
 * copies qpid into both qpid and sqpid. No state is kept between calls, so the methods can be
 * called in any order.
 */
package app.player.pingback;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;

import player.pingback.PlayerPingbackController;

public final class PingbackSender {
    /**
     * A show-type send (t=21) where stat is written to both stat and mcnt. Null arguments are
     * stored as null map values, because HashMap accepts them.
     */
    public static void sendAiManpPingback(String rpage, String stat, String aid, String c1, String qpid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage", rpage);
        params.put("block", "aimanp");
        params.put("stat", stat);
        params.put("mcnt", stat);
        params.put("t", "21");
        params.put("upgrade_show", "upgrade");
        params.put("aid", aid);
        params.put("c1", c1);
        params.put("qpid", qpid);
        params.put("sqpid", qpid);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void sendAiSubtitleClickPingback(String rpage, String rseat, String aid, String c1, String qpid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage", rpage);
        params.put("block", "AI_subtitle");
        params.put("rseat", rseat);
        params.put("t", "20");
        params.put("aid", aid);
        params.put("c1", c1);
        params.put("qpid", qpid);
        params.put("sqpid", qpid);
        params.put("upgrade_click", "upgrade");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Fixed keys are written first and xpecific is merged last. Any entry in xpecific that shares
     * a name with a base key overrides it: an entry "t" -> "21" would replace the "20" set here.
     */
    public static void sendClickPingback(String rpage, String block, String rseat, String qpid, HashMap<String, String> xpecific) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("t", "20");
        map.put("upgrade_click", "upgrade");
        map.put("rpage", rpage);
        map.put("block", block);
        map.put("rseat", rseat);
        map.put("qpid", qpid);
        map.put("sqpid", qpid);
        // A null or empty extra map is skipped, so the base parameters are sent unchanged.
        if (xpecific != null && !xpecific.isEmpty()) {
            map.putAll(xpecific);
        }
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    public static void sendShowPingback(String rpage, String block, String qpid) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("t", "21");
        map.put("upgrade_show", "upgrade");
        map.put("rpage", rpage);
        map.put("block", block);
        map.put("qpid", qpid);
        map.put("sqpid", qpid);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    /**
     * rpage and block are fixed. pt is sent as its decimal string, so 1500L becomes "1500". clipid
     * is always empty.
     */
    public static void sendKtClickPingback(String rseat, String screenid, long pt, String qpid) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("t", "20");
        map.put("upgrade_click", "upgrade");
        map.put("rpage", "KTbw_ply");
        map.put("block", "KTbw_bokong");
        map.put("rseat", rseat);
        map.put("qpid", qpid);
        map.put("sqpid", qpid);
        map.put("pt", String.valueOf(pt));
        map.put("clipid", "");
        map.put("screenid", screenid);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }
}
