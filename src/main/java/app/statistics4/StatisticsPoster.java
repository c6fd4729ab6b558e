/*
 * Sends one statistics event, built from the r, rpage, rseat and ht fields, through
 * StatisticAgent's poster.
 */
package app.statistics4;

import android.text.TextUtils;

import com.iqiyi.paopao.middlecommon.library.statistics.StatisticAgent;

import java.util.LinkedHashMap;

import org.velreren.context.QyContext;

public final class StatisticsPoster {
    public String rParam;
    public String rpage;
    public String rseat;
    public String htParam;
    public LinkedHashMap<String, String> params;

    /**
     * Skips a null map, an empty key or an empty value, so the keys passed null below are never
     * added.
     */
    public static void putIfNotEmpty(LinkedHashMap<String, String> map, String key, String values) {
        if (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)) {
            map.put(key, values);
        }
    }

    public void sendEvent() {
        // A fresh map replaces params on each call, and insertion order fixes parameter order;
        // e.g. with only rpage and rseat set, the map holds just those two, in that order.
        params = new LinkedHashMap<>();
        putIfNotEmpty(params, "msg_id", null);
        putIfNotEmpty(params, "hy_id", null);
        putIfNotEmpty(params, "Fawn_id", null);
        putIfNotEmpty(params, "yp_id", null);
        putIfNotEmpty(params, "r", rParam);
        putIfNotEmpty(params, "qd_id", null);
        putIfNotEmpty(params, "uid", null);
        putIfNotEmpty(params, "rpage", rpage);
        putIfNotEmpty(params, "block", null);
        putIfNotEmpty(params, "rseat", rseat);
        putIfNotEmpty(params, "ht", htParam);

        StatisticAgent.agent.statisticPost.send(QyContext.sAppContext, "http://msg.example/evt", params, false);
    }

}
