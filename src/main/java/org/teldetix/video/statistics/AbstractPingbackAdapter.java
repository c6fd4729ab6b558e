/*
 * Base for pingback senders: it defines the destination types and a shared helper that builds a
 * play-click parameter map and passes it to the subclass's sendByType.
 */
package org.teldetix.video.statistics;

import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;

public abstract class AbstractPingbackAdapter {

    public enum PingbackUrlType {
        LONGYUAN,                // 长缘pingback
        RECOMMEND,               // 推荐
        LONGYUAN_ALT,            // 备用长缘pingback
        CAST,                    // 投屏
        PLAY_ERROR,              // 视频播放错误
        LVJING_OR_DOWNLOAD_OR_SHARE_PINGBACK_URL,     // 绿镜、下载、分享
        BABEL,
        PINGBACK_V1,             // 打点服务1
        PINGBACK_V2,             // 打点服务2
        QOS,                     // QOS
    }

    /**
     * Sends a LONGYUAN click with t=20, stime set to the current time in milliseconds, and the
     * given rseat. For playerType 3, "half_ply" becomes "live_half_ply" and "full_ply" becomes
     * "live_full_ply"; other rpage values stay as they are. An empty rpage is left out of the map
     * entirely.
     */
    @Deprecated
    public final void sendPlayPingback(int playerType, String rpage, String rseat) {
        PingbackUrlType type = PingbackUrlType.LONGYUAN;
        if (StringUtils.isEmptyStr(rpage)) {
            rpage = "";
        } else if (playerType == 3) {
            if ("half_ply".equals(rpage)) {
                rpage = "live_half_ply";
            } else if ("full_ply".equals(rpage)) {
                rpage = "live_full_ply";
            }
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("stime", System.currentTimeMillis() + "");
        if (!StringUtils.isEmptyStr(rpage)) {
            map.put("rpage", rpage);
        }
        map.put("rseat", rseat);
        map.put("t", "20");
        sendByType(type, map);
    }

    public abstract void sendByType(PingbackUrlType type, HashMap<String, String> map);

    public abstract void sendBuyShow(String rpage);
}
