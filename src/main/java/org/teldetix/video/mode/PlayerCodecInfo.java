package org.teldetix.video.mode;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugLog;

/**
 * The codec info reply (CodecInfoRequest's answer, handed over by PlayerCodecInfoCtl and replayed
 * from the cached copy by PlayerHelper.loadCodecInfo): the rates the device plays in H.265 and the
 * descriptions of each rate. The tree shows only the reply's "code"; the other field names are
 * the package's own, after what the callers read: "data" holds "h265_rate" (sent as is in &rate=),
 * "rate_desc" and "rate_simple_desc" (objects from a rate value to its text).
 */
public final class PlayerCodecInfo {
    private static final String TAG = "PlayerCodecInfo";

    /** Whether a reply has been parsed; PlayerInitTask replays the cached copy only while false. */
    public static volatile boolean parseCodeInfo;

    private static volatile String h265SupportedRate = "";
    private static volatile HashMap<Integer, String> rateDescMap = new HashMap<>();
    private static volatile HashMap<Integer, String> rateSimpleDescMap = new HashMap<>();

    private PlayerCodecInfo() {
    }

    public static void parseCodeInfo(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return;
            }
            h265SupportedRate = data.optString("h265_rate", "");
            rateDescMap = readRateMap(data.optJSONObject("rate_desc"));
            rateSimpleDescMap = readRateMap(data.optJSONObject("rate_simple_desc"));
            parseCodeInfo = true;
        } catch (JSONException | NumberFormatException e) {
            DebugLog.errorException(TAG, e);
        }
    }

    /** A key that is not a rate number is skipped. */
    private static HashMap<Integer, String> readRateMap(JSONObject object) {
        HashMap<Integer, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String text = object.optString(key, "");
            if (!TextUtils.isEmpty(key) && TextUtils.isDigitsOnly(key) && !TextUtils.isEmpty(text)) {
                map.put(Integer.parseInt(key), text);
            }
        }
        return map;
    }

    /** The rates the device plays in H.265, empty when none is reported. */
    public static String getH265SupportedRate() {
        return h265SupportedRate;
    }

    /** Rate value to its description; never null. */
    public static HashMap<Integer, String> getRateDescMap() {
        return rateDescMap;
    }

    /** Rate value to its short description; never null. */
    public static HashMap<Integer, String> getRateSimpleDescMap() {
        return rateSimpleDescMap;
    }
}
