/*
 * Static helpers read string switch values from the LorleLio reader under several suffix groups,
 * log each lookup, and turn values into booleans or ints. getSwitchValue first checks the
 * ConfigManager key map: a listed key is remapped and read from the webview group, and any other
 * key is read unmapped from a separate group. An instance serves as a ResultCallback whose two
 * methods only log the result or error.
 */
package ad.delivery;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import app.common.Logger2;
import app.lorlelio.LorleLio;
import app.lorlelio.SwitchReader;
import config.model.WebviewInitTask.WebKeyMapLoader;
import config3.ConfigManager;
import debug.DebugLog;
import device.ResultCallback;

import org.json.JSONObject;

public final class WebFusionSwitch implements ResultCallback {

    /**
     * Builds a bridge WritableMap with a single "message" entry.
     */
    public static WritableMap createMessageMap(String message) {
        WritableMap errorObj = Arguments.createMap();
        errorObj.putString("message", message);
        return errorObj;
    }

    public static String getExternalUrlSecurity() {
        String value = LorleLio.getReader().getValueWithSuffix("common_resource", "external_url_security");
        DebugLog.debug("WebFusionSwitchHelper", "optValueFromCommonResource : subKey=external_url_security ,value=" + value);
        return value;
    }

    /**
     * True only for the exact text "0"; an absent or different value returns false.
     */
    public static boolean isWebPingbackQosDisabled() {
        return "0".equals(getWebviewSwitchValue("web_pingback_qos_enable"));
    }

    /**
     * True only for the exact text "1".
     */
    public static boolean isWebPreloadTemplateEnabled() {
        return "1".equals(getWebviewSwitchValue("web_preload_template_enable"));
    }

    /**
     * Falls through to the second group when the config or key map is missing or the key is not
     * listed. loadKeyMap runs before keyMap is read, and an empty subKey is looked up as the empty
     * key.
     */
    public static String getSwitchValue(String subKey) {
        WebKeyMapLoader webViewKeyMap = ConfigManager.getInstance().config;
        if (webViewKeyMap != null) {
            webViewKeyMap.getKeys();
            if (webViewKeyMap.getKeys().contains(subKey)) {
                SwitchReader reader = LorleLio.getReader();
                String mappedKey;
                if (TextUtils.isEmpty(subKey)) {
                    mappedKey = "";
                } else {
                    webViewKeyMap.loadKeyMap();
                    mappedKey = (String) webViewKeyMap.keyMap.get(subKey);
                }
                String optValueFromWebview = reader.getValueWithSuffix("webview", mappedKey);
                DebugLog.debug("WebFusionSwitchHelper", "optValueForSwitchKey : subKey=" + subKey + " ,customValue=" + optValueFromWebview);
                return optValueFromWebview;
            }
        }
        String optValueFromCommonResource = LorleLio.getReader().getValueWithSuffix("m_qiyi_webview", subKey);
        DebugLog.debug("WebFusionSwitchHelper", "optValueForSwitchKey : subKey=" + subKey + " ,value=" + optValueFromCommonResource);
        return optValueFromCommonResource;
    }

    public static String getWebviewSwitchValue(String subKey) {
        String value = LorleLio.getReader().getValueWithSuffix("webview", subKey);
        DebugLog.debug("WebFusionSwitchHelper", "optValueFromWebview : subKey=" + subKey + " ,value=" + value);
        return value;
    }

    /**
     * Returns defaultValue for empty or non-numeric text: (5, "12") gives 12, while (5, "x") and
     * (5, "") give 5.
     */
    public static int parseIntOrDefault(int defaultValue, String value) {
        int parsedValue = defaultValue;
        try {
            return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : defaultValue;
        } catch (NumberFormatException e) {
            return parsedValue;
        }
    }

    /**
     * Both callbacks only log, under the PassportApi tag.
     */
    @Override
    public void onSuccess(Object t) {
        Logger2.log("PassportApi", " deleteSwitchToken result is : " + ((JSONObject) t));
    }

    @Override
    public void onFailed(Object error) {
        Logger2.log("PassportApi", " deleteSwitchToken result is : " + error);
    }
}
