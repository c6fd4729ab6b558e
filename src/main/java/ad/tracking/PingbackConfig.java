/*
 * Pingback settings for a slot: source, tag, priority, and a pbpConfig object whose keys are ad id
 * prefixes. getPbpValue2 returns a named value from the first prefix key, in JSON key iteration
 * order, that the given ad id starts with. enabled starts false and initialized starts unset.
 */
package ad.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.log.util.SspLog;
import app.text2.AppUtils;

/**
 * 广告对应的三方pb配置.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PingbackConfig {
    public String pingbackSource;
    public String pbpPrefix;
    public String pbpUrl;
    public String pbpToken;
    /**
     * 按前缀匹配的pbp参数配置.
     */
    public JSONObject pbpConfig;
    public String pbpChannel;
    public String pingbackTag;
    public int priority = -1;
    public int configVersion;
    public com.norvabex.sspsdk.constant.SlotType adStatus = com.norvabex.sspsdk.constant.SlotType.UNKNOW;
    public HashMap paramsMap;
    public ConcurrentHashMap concurrentParams;
    @NonNull
    public HashMap extraMap;
    public final AtomicBoolean initialized;
    public boolean enabled;

    public PingbackConfig(String source, String tag, int priority) {
        this.initialized = new AtomicBoolean(false);
        this.enabled = false;
        this.extraMap = new HashMap<>(0);
        this.pingbackSource = source;
        this.pingbackTag = tag;
        this.priority = priority;
    }

    @NonNull
    public final String getPbpValue2(String aid, String name) {
        String result = "";
        if (!AppUtils.isBlank(aid) && this.pbpConfig != null) {
            try {
                Iterator<String> keys = this.pbpConfig.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    if (aid.startsWith(key)) {
                        JSONObject jsonObject = this.pbpConfig.optJSONObject(key);
                        result = jsonObject != null ? jsonObject.optString(name) : "";
                        return result;
                    }
                }
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_sdk", "getPbpValue(): ", e);
            }
        } else {
            SspLog.debugMessage("getThirdPingbackParams: pingbackConfig is null");
        }
        return result;
    }
}
