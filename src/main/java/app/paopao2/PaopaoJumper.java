/*
 * Holds static helpers that open a web page through the activity router and send two kinds of
 * statistics pingbacks built from a PlayerInfo. It also has an instance method that loads a native
 * library for the LibraryLoader interface. The static methods share no state: each builds its own
 * parameter maps and hands them off in a single call.
 */
package app.paopao2;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import java.util.HashMap;

import app.debug.EvvolioLog;
import app.math.DataChecks;
import app.nativelib.NativeLibLoader;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;
import player.pingback.PlayerPingbackController;
import library.LibraryLoader;

/**
 * 路由
 */
public final class PaopaoJumper implements LibraryLoader {
    @Override
    public boolean loadLibrary(String path) {
        // Returns true once NativeLibLoader.loadLibrary has returned without throwing, so the
        // result carries no other load status.
        NativeLibLoader.loadLibrary(path);
        return true;
    }

    /**
     * Builds a router intent for the common web page with the URL, an empty custom title and the
     * entrance class, starts it from the given context, then logs the URL.
     */
    public static void openWebPage(Context context, String url, String entrancesClass) {
        QYIntent qyIntent = new QYIntent("iqiyi://router/paopao/common_web");
        qyIntent.withParams("LOAD_H5_URL", url);
        qyIntent.withParams("CUSTOM_TITLE", "");
        qyIntent.withParams("ENTRANCES_CLASS", entrancesClass);
        ActivityRouter.getInstance().start(context, qyIntent);
        EvvolioLog.debugVarargs("PPRouterJumper", "url:", url);
    }

    public static void sendLongyuanPingback(String block, String rseat, PlayerInfo playerInfo, long playTime) {
        // Without a PlayerInfo no ids can be read, so no pingback is sent.
        if (playerInfo == null) {
            return;
        }
        // Video fields go into their own map, and the tv id is written under three keys: r, sqpid
        // and qpid.
        HashMap<String, String> tempMap = new HashMap<>();
        tempMap.put("r", PlayerInfoUtils.getTvId(playerInfo));
        tempMap.put("aid", PlayerInfoUtils.getAlbumId(playerInfo));
        // Appending "" turns the numeric category id into a string; play time is converted the
        // same way below.
        tempMap.put("sc1", PlayerInfoUtils.getCid(playerInfo) + "");
        tempMap.put("sqpid", PlayerInfoUtils.getTvId(playerInfo));
        tempMap.put("qpid", PlayerInfoUtils.getTvId(playerInfo));
        tempMap.put("pt", playTime + "");
        HashMap<String, String> pingbackMap = new HashMap<>();
        // Fixed fields: t is "20", page is full_ply, and block and rseat come from the caller.
        pingbackMap.put("t", String.valueOf(20));
        pingbackMap.put("rpage", "full_ply");
        pingbackMap.put("block", block);
        pingbackMap.put("rseat", rseat);
        pingbackMap.put("upgrade_click", "upgrade");
        // The two maps share no key, so merging the video fields overwrites none of the fixed
        // ones.
        if (!DataChecks.isMapEmpty(tempMap)) {
            pingbackMap.putAll(tempMap);
        }
        // Sent through the player's pingback adapter as the LONGYUAN_ALT URL type.
        PlayerPingbackController.getPingbackAdapter().sendByType(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT,
                pingbackMap
        );
    }

    public static void sendPingback(String block, PlayerInfo playerInfo, long playTime) {
        if (playerInfo == null) {
            return;
        }
        // Same video fields as the other pingback, with the category id also under c1 and no r
        // key, handed to sendUpgradeShow together with block.
        HashMap<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("aid", PlayerInfoUtils.getAlbumId(playerInfo));
        statisticsMap.put("c1", PlayerInfoUtils.getCid(playerInfo) + "");
        statisticsMap.put("qpid", PlayerInfoUtils.getTvId(playerInfo));
        statisticsMap.put("sc1", PlayerInfoUtils.getCid(playerInfo) + "");
        statisticsMap.put("sqpid", PlayerInfoUtils.getTvId(playerInfo));
        statisticsMap.put("pt", playTime + "");
        PingbackHelper2.sendUpgradeShow(block, statisticsMap);
    }
}
