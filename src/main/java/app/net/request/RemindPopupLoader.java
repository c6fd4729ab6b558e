/*
 * Holds the state of the remind-popup app list and builds its request URL and per-app records.
 * getAppListUrl sends device, version and network details plus the next-info token
 * RemindPopResponseHandler last saved. The handler then fills the fields here and calls
 * parseAppInfo for each app. parseAppInfo builds a PopupAppInfo and a tunnel JSON whose pingback
 * template carries placeholders for later substitution.
 */
package app.net.request;

import android.os.Build;
import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.HashMap;

import ads.db.PrefsStore;

import popup.PopupAppInfo;

import org.json.JSONObject;
import org.json.JSONStringer;

public final class RemindPopupLoader {
    /**
     * Stays -1 until a response supplies a value.
     */
    public int queryCycle = -1;
    /**
     * Milliseconds, converted by the handler from the server's seconds.
     */
    public long serverTime;
    public boolean synced = false;
    /**
     * Response-level custom info, merged into every app's pingback data.
     */
    public HashMap customInfo;
    /**
     * Keyed by apkName, so each package has one entry.
     */
    public final HashMap<String, PopupAppInfo> appsByApkName = new HashMap<>();

    public static String getAppListUrl() {
        // Adds the current time in milliseconds, and lowercases model and manufacturer before
        // URL-encoding them.
        String url =
                "https://adp.example/api/getAppList?a="
                        + CupidUtils2.platformCode
                        + ""
                        + CupidUtils2.getCupidUserId2()
                        + ""
                        + CupidUtils2.playerCoreVersion
                        + ""
                        + CupidUtils2.appVersion
                        + ""
                        + AdsClient.getSDKVersion()
                        + ""
                        + CupidUtils2.networkType
                        + ""
                        + System.currentTimeMillis()
                        + ""
                        + PrefsStore.instance.getPrefString("pphri", "cupid_private")
                        + ""
                        + CupidUtils2.urlEncode(CupidUtils2.deviceParams)
                        + ""
                        + CupidUtils2.urlEncode(Build.MODEL.toLowerCase())
                        + ""
                        + CupidUtils2.urlEncode(Build.MANUFACTURER.toLowerCase());
        return url;
    }

    /**
     * Returns null when the adjusted install time is negative. Otherwise it fills the display
     * fields and builds the tunnel, which stays empty when building either JSON fails.
     */
    public final PopupAppInfo parseAppInfo(JSONObject appItem) {
        PopupAppInfo target = new PopupAppInfo();
        target.apkName = appItem.optString("apkName");
        // logTime comes in seconds, e.g. 5 becomes 5000 before getFirstInstallTime adjusts it for
        // the package.
        target.createTime = appItem.optLong("logTime") * 1000;
        target.createTime = CupidUtils2.getFirstInstallTime(target.createTime, target.apkName);
        if (target.createTime < 0) { //没有下载时间不显示
            return null;
        }
        target.appIcon = appItem.optString("appIcon");//应用icon
        target.appName = appItem.optString("appName");//应用名称
        target.popTitle = appItem.optString("popTitle");
        target.popSubTitle = appItem.optString("popSubTitle");
        target.isFromTunnel = false;
        target.status = 0;
        JSONObject customInfo = appItem.optJSONObject("customInfo");
        long createTime = target.createTime;
        HashMap tmpMap = CupidUtils2.jsonToObjectMap(customInfo);
        // putAll runs after the item's own map is built, so on a shared key the response-level
        // value wins.
        if (this.customInfo != null)
            tmpMap.putAll(this.customInfo);
        String requestId = appItem.optString("requestId");
        String creativeId = appItem.optString("creativeId");
        // Flattened as key:value pairs joined by semicolons.
        String pingbackInfo = CupidUtils2.joinMap(tmpMap, ";", ":", true);

        String pingbackString;
        try {
            JSONStringer pingbackStringer = new JSONStringer();
            pingbackStringer.object();
            pingbackStringer.key("").value(CupidUtils2.platformCode);
            pingbackStringer.key("").value(CupidUtils2.playerCoreVersion);
            pingbackStringer.key("vv").value(CupidUtils2.appVersion);
            pingbackStringer.key("").value("");
            pingbackStringer.key("").value(CupidUtils2.deviceParams);
            pingbackStringer.key("").value(CupidUtils2.networkType);
            pingbackStringer.key("").value("1");
            // Under encp the user id is sent encrypted.
            pingbackStringer.key("encp").value(CupidUtils2.encrypt("" + CupidUtils2.getCupidUserId2()));
            pingbackStringer.key("statistics").array();
            pingbackStringer.object();
            pingbackStringer.key("").value("");
            // The subtype, code and custom-info placeholders are the tokens
            // AppointmentManager.sendPingback substitutes in a tunnel's pingback string.
            pingbackStringer.key("").array().value("__CUPID_PB_SUBTYPE__").endArray();
            pingbackStringer.key("").value("__CUPID_PB_CODE__");
            pingbackStringer.key("").value("" + creativeId);
            pingbackStringer.key("").value("__CUPID_PB_CUSTOM_INFO__");
            pingbackStringer.key("").value(requestId);
            pingbackStringer.key("").value(requestId);
            // The extra custom-info entry is written only when the merged map produced text.
            if (!TextUtils.isEmpty(pingbackInfo)) {
                pingbackStringer.key("").value(pingbackInfo);
            }
            pingbackStringer.endObject();
            pingbackStringer.endArray();
            pingbackStringer.endObject();
            pingbackString = pingbackStringer.toString();
        } catch (Exception e) {
            Logger.logThrowable("buildApkDownloadEventsValue(): json error:", e);
            // A null pingback leaves the tunnel empty below.
            pingbackString = null;
        }

        String adTunnelString = "";
        if (!TextUtils.isEmpty(pingbackString)) {
            try {
                JSONStringer stringer = new JSONStringer();
                stringer.object();
                JSONObject env = new JSONObject();
                env.put("mmaSwitch", 0);
                // JSONStringer writes the JSONObject as a nested object, giving env {mmaSwitch:
                // 0}.
                stringer.key("env").value(env);
                // The pingback JSON is embedded as a string value, not as a nested object.
                stringer.key("pingback").value(pingbackString);
                stringer.key("apkName").value(appItem.optString("apkName"));
                stringer.key("appIcon").value(appItem.optString("appIcon"));
                stringer.key("appName").value(appItem.optString("appName"));
                // Uses the install-adjusted time in milliseconds, not the raw logTime.
                stringer.key("createTime").value(createTime);
                stringer.endObject();
                adTunnelString = stringer.toString();
            } catch (Exception e) {
                Logger.logLongDebug("getAdTunnelData(): exception:" + e.getMessage());
            }
        }

        // Empty when either build failed; the caller still receives the record.
        target.tunnel = adTunnelString;
        return target;
    }
}
