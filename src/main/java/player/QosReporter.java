/*
 * Builds player diagnostics: a QoS pingback describing a purchase-related server response, and an
 * identifier combining platform, device id and time. sendCbQosPingback fills a string map of
 * "diy_cb" fields, derives flags from the JSON response when one is given, and sends the map
 * through PingbackMaker.qos2. buildSgtiId reads the platform code and id from the player's global
 * context and joins them with a timestamp whose format depends on a player switch. The log helpers
 * take a format string and arguments with the US locale and catch formatting exceptions.
 */
package player;

import android.text.TextUtils;

import app.fingerprint.PlayerSwitches;

import debug.DebugLog;
import debug.LogRingBuffer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

import player.log.PlayerLog;

public final class QosReporter {
    public static void logError(String format, Object... args) {
        try {
            String.format(Locale.US, format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logWarn(String format, Object... args) {
        try {
            String.format(Locale.US, format, args);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void logInfo(String format, Object... args) {
        try {
            String.format(Locale.US, format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null response only pid (empty), qpid, aid, play time, server ip (empty), step and
     * tvid are sent, and no response-derived fields appear.
     */
    public static void sendCbQosPingback(String qpid, long playTime, String aid, String tvid, String response) {
        String qpidKey = "diy_cb_qpid";
        String pidKey = "diy_cb_pid";
        HashMap<String, String> params = new HashMap<>();
        params.put(pidKey, "");
        params.put(qpidKey, qpid);
        params.put("diy_cba_aid", aid);
        String valueFalse = "0";
        String valueTrue = "1";
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString("code");
                params.put("diy_cba_rescode", code);
                JSONObject common = json.optJSONObject("iQIYICommon");
                // Both flags default to "0" and stay that way when the common object, the
                // organization, or a non-empty purchase array is missing.
                boolean hasText = false;
                boolean hasAddr = false;
                if (common != null) {
                    JSONObject organization = common.optJSONObject("organization");
                    JSONArray purchases = organization == null ? null : organization.optJSONArray("purchase");
                    if (purchases != null && purchases.length() > 0) {
                        // both flags are reported only when every purchase entry has a button
                        boolean textValid = true;
                        boolean addrValid = true;
                        boolean complete = true;
                        for (int i = 0; i < purchases.length(); i++) {
                            JSONObject purchase = purchases.optJSONObject(i);
                            if (purchase == null) {
                                complete = false;
                                break;
                            }
                            JSONObject button = purchase.optJSONObject("button");
                            if (button == null) {
                                complete = false;
                                break;
                            }
                            // The address is checked only for entries whose text is non-empty, so
                            // an entry missing both clears textValid but leaves addrValid set.
                            // Example: one entry with text "Buy" and an empty addr gives
                            // diy_cba_mb_t "1" and diy_cba_mb_reg "0".
                            if (TextUtils.isEmpty(button.optString("text"))) {
                                textValid = false;
                            } else if (TextUtils.isEmpty(button.optString("addr"))) {
                                addrValid = false;
                            }
                        }
                        if (complete) {
                            hasText = textValid;
                            hasAddr = addrValid;
                        }
                    }
                }
                String mbTextKey = "diy_cba_mb_t";
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(hasText ? valueTrue : valueFalse);
                params.put(mbTextKey, sb.toString());
                String mbRegKey = "diy_cba_mb_reg";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                String mbRegValue = hasAddr ? valueTrue : valueFalse;
                sb2.append(mbRegValue);
                params.put(mbRegKey, sb2.toString());
                params.put("diy_cba_mar_reg", "");
                params.put("diy_cba_mar_t", "");
                params.put("diy_cba_mb_bg", "");
                // The error field is added as empty only for the "A00000" code and is absent for
                // other codes. A response that fails to parse sets it to "JSONErr" and leaves the
                // code and flag fields unset.
                if ("A00000".equals(code)) {
                    params.put("diy_cba_dt_err", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                params.put("diy_cba_dt_err", "JSONErr");
            }
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(playTime);
        // playTime is written as decimal text, so 1500 becomes "1500"; the step field is always
        // "1".
        params.put("diy_cba_ptime", sb3.toString());
        params.put("diy_cba_serip", "");
        params.put("diy_cba_step", valueTrue);
        params.put("diy_cba_tvid", tvid);
        PingbackMaker.qos2("cb_qos_and", params, 0L).send();
    }

    /**
     * Returns "type_id_time". The type is "5" or "11" for two listed codes each, and "10" for the
     * first two listed codes and for any other code.
     */
    public static String buildSgtiId() {
        String cachedPlatformCode = PlatformUtil.getPlatformCode(PlayerGlobalStatus.playerGlobalContext);
        String platformType = "10";
        if (!"02022001010000000000".equals(cachedPlatformCode) && !"02022001010010000000".equals(cachedPlatformCode)) {
            if ("02022001020000000000".equals(cachedPlatformCode) || "02022001020010000000".equals(cachedPlatformCode)) {
                platformType = "5";
            } else if ("03022001010010000000".equals(cachedPlatformCode) || "03022001010000000000".equals(cachedPlatformCode)) {
                platformType = "11";
            }
        }

        String qiyiId = QyContext.getQiyiIdV2(PlayerGlobalStatus.playerGlobalContext);
        String timeText = "";
        String timestamp;
        // With the switch on, the time part is epoch milliseconds; otherwise it is MMddHHmmssSSS
        // in local time, with no year.
        if (PlayerSwitches.isPlayerSdkOptimize()) {
            timestamp = String.valueOf(System.currentTimeMillis());
        } else {
            Calendar instance = Calendar.getInstance();
            // Calendar field 2 is the zero-based MONTH, hence the +1. Indexes above 8 are months
            // 10 to 12, which already have two digits.
            if (instance.get(2) > 8) {
                timeText = timeText + (instance.get(2) + 1);
            } else {
                timeText = timeText + "0" + (instance.get(2) + 1);
            }
            // Fields 5, 11, 12 and 13 are day of month, 24-hour hour, minute and second, each
            // zero-padded to two digits.
            if (instance.get(5) > 9) {
                timeText = timeText + instance.get(5);
            } else {
                timeText = timeText + "0" + instance.get(5);
            }
            if (instance.get(11) > 9) {
                timeText = timeText + instance.get(11);
            } else {
                timeText = timeText + "0" + instance.get(11);
            }
            if (instance.get(12) > 9) {
                timeText = timeText + instance.get(12);
            } else {
                timeText = timeText + "0" + instance.get(12);
            }
            if (instance.get(13) > 9) {
                timeText = timeText + instance.get(13);
            } else {
                timeText = timeText + "0" + instance.get(13);
            }
            // Field 14, the milliseconds, is padded to three digits. Example: 5 March at
            // 07:04:09.045 gives "0305070409045".
            if (instance.get(14) < 10) {
                timeText = timeText + "00" + instance.get(14);
            } else if (instance.get(14) < 100) {
                timeText = timeText + "0" + instance.get(14);
            } else {
                timeText = timeText + instance.get(14);
            }
            timestamp = timeText;
        }
        LogRingBuffer sdkLogBuffer = PlayerLog.sdkLog;
        // Logged only when debug logging is on; the same string is built again for the return
        // value.
        if (DebugLog.enabled) {
            PlayerLog.logDebug("PLAY_SDK", "init sgti----->\uff1a" + platformType + "_" + qiyiId + "_" + timestamp);
        }
        return platformType + "_" + qiyiId + "_" + timestamp;
    }
}
