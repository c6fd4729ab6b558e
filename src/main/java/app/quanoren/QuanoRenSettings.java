/*
 * Builds the settings snapshot returned by the switchList query and pushes page reports to the
 * shared JsBridge. getSettingsJson reads five string values from the webview_sp preferences plus
 * the in-memory debugEnabled flag, and the two report methods send only while the bridge's enabled
 * field is true.
 */
package app.quanoren;

import app.zaldaza.SharedPrefsHelper;

import java.util.Arrays;

import org.json.JSONArray;
import org.velreren.context.QyContext;

import com.velreren.baselib.utils.JsonUtils;

public final class QuanoRenSettings {
    public static boolean debugEnabled = false;

    public static String getSettingsJson() {
        JSONArray array = new JSONArray();
        // The key has a leading space, used identically for name and lookup, so an edit must
        // include that space; absent preferences read as "".
        array.put(
            JsonUtils.toJsonObject(
                Arrays.asList("name", "value"),
                Arrays.asList(" APP_WHITE_LIST", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), " APP_WHITE_LIST", "", "webview_sp"))
            )
        );
        array.put(
            JsonUtils.toJsonObject(
                Arrays.asList("name", "value"),
                Arrays.asList("_NC_WEB_CONVERT_NATIVE_VIDEO", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "_NC_WEB_CONVERT_NATIVE_VIDEO", "", "webview_sp"))
            )
        );
        array.put(
            JsonUtils.toJsonObject(
                Arrays.asList("name", "value"),
                Arrays.asList("_NC_WEB_WAKE_WHILE_LIST", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "_NC_WEB_WAKE_WHILE_LIST", "", "webview_sp"))
            )
        );
        array.put(
            JsonUtils.toJsonObject(
                Arrays.asList("name", "value"),
                Arrays.asList("_NC_NATIVE_API_WHITE_LIST", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "_NC_NATIVE_API_WHITE_LIST", "", "webview_sp"))
            )
        );
        array.put(
            JsonUtils.toJsonObject(
                Arrays.asList("name", "value"),
                Arrays.asList("_NC_WEB_LOAD_URL_LIST", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "_NC_WEB_LOAD_URL_LIST", "", "webview_sp"))
            )
        );
        // Reports the static flag rather than a stored preference; the flag starts false in each
        // new process, so this entry reads false after a restart even if "true" was saved under
        // this name.
        array.put(JsonUtils.toJsonObject(
            Arrays.asList("name", "value"),
            Arrays.asList("enableChromeDebug", debugEnabled)
        ));
        return array.toString();
    }

    public static void reportUrl(String url) {
        JsBridge bridge = JsBridge.JsBridgeHolder.instance;
        if (bridge.enabled) {
            String payload = new JSONArray()
                .put(JsonUtils.toJsonObject(
                        Arrays.asList("value"),
                        Arrays.asList(url)
                     )
                )
                .toString();
            // callbackId is read and then incremented, so each report gets a new id: if it is 7,
            // this send uses 7 and the next report uses 8. The payload is a one-element JSON array
            // holding the url entry.
            bridge.send(bridge.callbackId++, "url", payload);
        }
    }

    public static void reportPageInfo(String name, String value) {
        JsBridge bridge = JsBridge.JsBridgeHolder.instance;
        if (bridge.enabled) {
            String payload = new JSONArray()
                .put(JsonUtils.toJsonObject(
                        Arrays.asList("name", "value"),
                        Arrays.asList(name, value)
                     )
                )
                .toString();
            // Uses the same counter as reportUrl, so ids keep rising across both kinds of report.
            bridge.send(bridge.callbackId++, "webPageInfo", payload);
        }
    }
}
