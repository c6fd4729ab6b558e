/*
 * Collects device, app and config values for a pingback request and writes them as JSON key/value
 * pairs. The constructor snapshots identifiers, versions and config fields. The static globalData
 * passes the last non-empty config parameter map on to later instances that get none. writeTo
 * merges those extras with fixed short keys and folds the identifier and location keys into one
 * encrypted "encp" value through encryptParams. It then adds channel keys for the current mode and
 * writes each non-null entry.
 */
package app.ad.tracking;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

import ad.tracking.PingbackConfig;
import app.config.AdConfig;
import app.device2.DeviceInfo;
import app.device2.NetworkTypeHelper;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.log.util.AppState;

public final class RequestParams2 {
    /**
     * These keys are folded into the encrypted "encp" value by writeTo instead of being written as
     * plain keys.
     */
    public static final HashSet encryptKeys;

    static {
        encryptKeys = new HashSet(Arrays.asList("a", "n", "m", "w", "ltt", "lgt", "oaid"));
    }

    public HashMap paramMap;

    public HashMap cacheMap;

    public final String sdkVersion;

    public final String videoVersion;

    public final String networkRegion;

    public final String uuid;

    public final String appId;

    public final String channel;

    public final String osName;

    public final String screenWidth;

    public final String model;

    public final String oaid;

    public String uid;

    public String networkWeight;

    public String sspFlag;

    public String eventTime;

    public Map<String, Object> extraData;

    public String version;

    public String sessionToken;

    public String deviceId;

    public String networkType;

    public String zoneInfo;

    public String appKey;

    public String message;

    public String adDetail;

    public String extraInfo;

    public String timeSlice;

    public String sourceType;

    public long startTime;

    public int total;

    public int current;

    /**
     * Shared across instances: the constructor stores a non-empty config paramsMap here and falls
     * back to it when a config supplies none.
     */
    public static Map<String, Object> globalData = null;

    public RequestParams2(PingbackConfig config) {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        uuid = deviceInfo.getSdkId();
        appId = deviceInfo.getDeviceId();
        // osName holds the IMEI as transformed by SspUtils.md53. appId, screenWidth and model hold
        // the device id, Android id and MAC address, which writeTo sends as "a", "w" and "m".
        osName = SspUtils.md53(deviceInfo.getImei());
        screenWidth = deviceInfo.getAndroidId();
        model = deviceInfo.getMacAddress();
        QyCustomMade customMade = AdConfig.customMade;
        oaid = customMade != null ? customMade.getOaid() : null;
        channel = AdConfig.channel;
        sdkVersion = "1.19.001";
        videoVersion = deviceInfo.getAppVersion();
        networkRegion = NetworkTypeHelper.getApnType();
        if (config != null) {
            eventTime = config.pingbackSource;
            sspFlag = config.pingbackTag;
            extraData = config.paramsMap;
            // The config version is kept as its decimal string; for example, 7 becomes "7". With a
            // null config, eventTime, sspFlag and networkWeight stay null and writeTo omits them.
            networkWeight = config.configVersion + "";
        }
        // For example, a config with an empty map after an earlier one with {x=1} leaves this
        // instance with {x=1}.
        if (extraData == null || extraData.isEmpty()) {
            extraData = globalData;
        } else {
            globalData = extraData;
        }
    }

    /**
     * Joins the given keys with their URL-encoded values, encrypts the result
     * into the map under key "encp" and removes the source keys from the map.
     */
    public static void encryptParams(HashMap map, Set keys) {
        StringBuffer buffer = new StringBuffer();
        Iterator itr = keys.iterator();
        while (itr.hasNext()) {
            String key = (String)itr.next();
            buffer.append(key);
            buffer.append(":");
            // Each key is written as key:urlencodedValue. A missing key gives an empty value, and
            // a key mapped to null gives the text null. Keys a and n with only a=x give "a:x;n:;"
            // before the last ';' is cut. The order follows the set's iteration order.
            String value = map.containsKey(key) ? String.valueOf(map.get(key)) : "";
            buffer.append(SspUtils.urlEncode(value));
            buffer.append(";");
            map.remove(key);
        }

        String encp = buffer.deleteCharAt(buffer.length() - 1).toString();
        encp = SspUtils.encrypt(32, encp, "YOUR_ENCP_KEY");
        map.put("encp", encp);
    }

    public final void writeTo(@NonNull JSONStringer stringer) {
        try {
            HashMap<String, Object> map = new HashMap<>(32);
            if (extraData != null) {
                // Extras go in first, so the fixed keys below overwrite any extras with the same
                // name.
                map.putAll(extraData);
            }

            map.put("u", uuid);
            map.put("a", appId);
            map.put("nw", networkWeight);
            map.put("e", eventTime);
            map.put("n", osName);
            map.put("w", screenWidth);
            map.put("m", model);
            map.put("oaid", oaid);
            map.put("s", System.currentTimeMillis());
            map.put("av", sdkVersion);
            map.put("vv", videoVersion);
            map.put("rnw", networkRegion);
            map.put("skt", "1");

            String ltt = "";
            QyCustomMade customMade = AdConfig.customMade;
            if (customMade != null) {
                QyLocation location = customMade.getQyLocation();
                if (location != null) {
                    // Without a location, both ltt and lgt are empty strings, and they still go
                    // through encryption.
                    ltt = "" + location.mLatitude;
                }
            }
            map.put("ltt", ltt);

            String lgt = "";
            customMade = AdConfig.customMade;
            if (customMade != null) {
                QyLocation location = customMade.getQyLocation();
                if (location != null) {
                    lgt = "" + location.mLongitude;
                }
            }
            map.put("lgt", lgt);

            map.put("pn", AppState.appContext.getPackageName());
            // This must follow the put of every encryptKeys entry, or that key would be written in
            // plain form. Keys added after this call stay unencrypted.
            encryptParams(map, encryptKeys);
            map.put("encv", "1");

            // Y mode sends the channel as "y" and the channel id as "mk"; otherwise the channel
            // goes out as "sspd" with "sspt" set to "1".
            if (AdConfig.isYMode()) {
                map.put("y", channel);
                QyCustomMade customMade2 = AdConfig.customMade;
                map.put("mk", customMade2 != null ? customMade2.getChannelId() : null);
            } else {
                map.put("sspd", channel);
                map.put("sspt", "1");
            }

            Iterator itr = map.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) itr.next();
                Object value = entry.getValue();
                // Null values are skipped; for example, a null "mk" adds no key. HashMap ordering
                // means the JSON key order is not fixed.
                if (value != null) {
                    stringer.key(entry.getKey()).value(value);
                }
            }
        } catch (JSONException e) {
            SspLog.errorWithThrowable("ssp_sdk", "toJsonObject(): ", e);
        }
    }
}
