/*
 * Static helpers that build fixed parameter maps for player pingbacks. Click reports (t=20) and
 * show reports (t=21) go through the adapter returned by PlayerPingbackController, using
 * LONGYUAN_ALT. With the default adapter they reach sendPingback, where an upgrade_show marker
 * also triggers an act pingback. Buy clicks go straight to PingbackMaker.act, and preload
 * statistics are sent as plycomm QOS pingbacks with biztype 110.
 */
package org.teldetix.video.statistics;

import app.display.ScreenUtils2;

import app.math.DataChecks;

import java.util.HashMap;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;

import player.pingback.PlayerPingbackController;

public final class PingbackHelper2 {
    /**
     * Maps play type 2 to full_ply, 4 to ppc_play and 3 to ppc_half_play; any other value, such as
     * 1, maps to half_ply.
     */
    public static String getPlayTypeName(int playType) {
        if (playType == 2) {
            return "full_ply";
        }
        if (playType == 4) {
            return "ppc_play";
        }
        return playType == 3 ? "ppc_half_play" : "half_ply";
    }

    /**
     * 投屏触发按钮
     */
    public static void sendCastTrigger() {
        // Pad devices report cast_f_trigger and other devices cast_h_trigger; the same rseat is
        // used for both pingbacks below.
        String rseat = ScreenUtils2.isPadDevice(QyContext.getAppContext()) ? "cast_f_trigger" : "cast_h_trigger";
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "cast_buy");
        params.put("rseat", rseat);
        params.put("block", "cast_h_buy");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
        // The trigger is reported twice: once through the adapter and once as a buy act pingback
        // with t=20.
        sendBuyPingback("cast_buy", "cast_h_buy", rseat);
    }

    public static void sendBuyPingback(String rpage, String block, String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", rpage);
        params.put("rseat", rseat);
        params.put("block", block);
        // Bypasses the adapter, so no type-code translation, cache merge or control-key stripping
        // takes place.
        PingbackMaker.act("20", params).send();
    }

    /**
     * extraParams are added after the defaults and can override t, rpage, block or even
     * upgrade_show. If upgrade_show stays "upgrade", the default adapter also sends an act
     * pingback of type 21.
     */
    public static void sendUpgradeShow(String block, HashMap<String, String> extraParams) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(21));

        params.put("rpage", "full_ply");
        params.put("block", block);
        params.put("upgrade_show", "upgrade");
        if (!DataChecks.isMapEmpty(extraParams)) {
            params.putAll(extraParams);
        }
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void sendUpgradeShowSimple(String rpage, String block) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(21));
        params.put("rpage", rpage);
        params.put("block", block);
        params.put("upgrade_show", "upgrade");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void sendRseatPingback(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rseat", rseat);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void sendLltxPingback(boolean isFull) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("block", "lltx");
        if (isFull) {
            params.put("rpage", "full_ply");
        } else {
            params.put("rpage", "half_ply");
        }
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void sendHalfPlyPingback(int playType) {
        // Sends two play pingbacks on the LONGYUAN path, where playType 3 turns the rpage into
        // live_half_ply. It then sends a LONGYUAN_ALT click with block bofangqi1, whose rpage
        // stays half_ply whatever the playType.
        PlayerPingbackController.getPingbackAdapter().sendPlayPingback(playType, "half_ply", "half_ply_fanhui");
        PlayerPingbackController.getPingbackAdapter().sendPlayPingback(playType, "half_ply", "507013_18");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("t", "20");
        params.put("rpage", "half_ply");
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_fanhui");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * key1 to key8 are positional QOS fields. The hit report fills key5 to key7 with empty strings
     * and key8 with 0, while the play and push-failed reports set only key1 to key4.
     */
    public static void sendPreloadHit(final int hitCount, final int trafficSaved, final String tvIdList) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("biztype", "110");
        params.put("key1", String.valueOf(hitCount));
        params.put("key2", String.valueOf(trafficSaved));
        params.put("key3", "qyplayer_preload_manager_hit");
        params.put("key4", tvIdList);
        params.put("key5", "");
        params.put("key6", "");
        params.put("key7", "");
        params.put("key8", String.valueOf(0));
        PingbackMaker.qos("plycomm", params, 0L).send();
    }

    /**
     * key3 holds a distinct event name, so the three preload reports that share biztype 110 can be
     * told apart.
     */
    public static void sendPreloadPlay(final int playCount, final int hitCount, final String albumId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("biztype", "110");
        params.put("key1", String.valueOf(playCount));
        params.put("key2", String.valueOf(hitCount));
        params.put("key3", "qyplayer_preload_manager_play");
        params.put("key4", albumId);
        PingbackMaker.qos("plycomm", params, 0L).send();
    }

    public static void sendPreloadPushFailed(final int hitCount, final int trafficSaved, final String tvIdList) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("biztype", "110");
        params.put("key1", String.valueOf(hitCount));
        params.put("key2", String.valueOf(trafficSaved));
        params.put("key3", "qyplayer_preload_manager_push_failed");
        params.put("key4", tvIdList);
        PingbackMaker.qos("plycomm", params, 0L).send();
    }
}
