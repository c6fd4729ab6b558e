/*
 * Subclasses supply an event type and up to two optional values. send packs them into a parameter
 * map with a fixed biztype and fires a qos pingback.
 */
package app.taldator;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import debug.DebugLog;
import org.velreren.android.pingback.biz.PingbackMaker;
import player.log.PlayerLog;

public abstract class BasePingbackEvent {

    public abstract String getEventType();

    /**
     * Empty by default, which send treats as absent, so key2 is left out of the map; getThirdParam
     * does the same for key3.
     */
    public String getSecondParam()
    {
        return "";
    }

    public String getThirdParam()
    {
        return "";
    }

    public final void send() {
        Map<String, String> paramMap = new HashMap<>();
        // biztype is 112 for every subclass.
        paramMap.put("biztype", String.valueOf(112));
        paramMap.put("key1", getEventType());

        String secondParam = getSecondParam();
        if (!TextUtils.isEmpty(secondParam)) {
            paramMap.put("key2", secondParam);
        }

        String thirdParam = getThirdParam();
        if (!TextUtils.isEmpty(thirdParam)) {
            paramMap.put("key3", thirdParam);
        }

        // The map is written to the log only when debug logging is on; entry order follows HashMap
        // iteration, not insertion.
        if (DebugLog.enabled) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                sb.append(entry.getKey() + "=" + entry.getValue() + ",");
            }
            PlayerLog.logDebug("TaldaTor", " paramMap = ", sb.toString());
        }

        PingbackMaker.qos("plycomm", paramMap, 10L).send();
    }
}
