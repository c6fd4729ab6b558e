/*
 * Collects parameters in an insertion-ordered map and sends them as one pingback. params must be
 * assigned before addParam or send2 is called.
 */
package app.pingback4;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lock.LockHolder;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

public final class PingbackParams {
    public LinkedHashMap params;

    public final void addParam(String str, String str2) {
        Map hashMap = this.params;
        // The first value for a key wins. A null or empty value, or "null" in any case, is stored
        // as an empty string.
        if (!hashMap.containsKey(str)) {
            if (TextUtils.isEmpty(str2) || "null".equalsIgnoreCase(str2)) {
                hashMap.put(str, "");
            } else {
                hashMap.put(str, str2);
            }
        }
    }


    /**
     * This uses put, so bstp and v_plf replace any earlier values, and the action type comes from
     * the "t" entry.
     */
    public final void send2() {
        LinkedHashMap linkedHashMap = this.params;
        linkedHashMap.put("bstp", "56");
        ReentrantReadWriteLock reentrantReadWriteLock = LockHolder.lock;
        linkedHashMap.put("v_plf", PlatformUtil.getBossPlatform(QyContext.getAppContext()));
        PingbackMaker.act((String) linkedHashMap.get("t"), linkedHashMap).send();
    }

}
