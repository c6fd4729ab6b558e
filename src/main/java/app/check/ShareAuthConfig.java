/*
 * Parses per-channel display options from a JSON object into AuthOption records. The records are
 * stored on the token cache of the PrefetchSession singleton, not on a ShareAuthConfig instance.
 * Five keys are read independently: qqweb, qqsdk, wx, wbweb and wbsdk. A channel whose object is
 * missing leaves the option already stored for it untouched.
 */
package app.check;

import org.json.JSONObject;

import app.auth.JsonUtil;
import app.login5.PrefetchSession;

public final class ShareAuthConfig {
    public AuthOption wx;
    public AuthOption wbSdk;
    public AuthOption wbWeb;
    public AuthOption qqSdk;
    public AuthOption qqWeb;

    public static void parse(JSONObject jsonObject) {
        // A null result skips this channel, so partial JSON updates only the channels present.
        JSONObject qqWebObj = JsonUtil.optJsonObject("qqweb", jsonObject);
        if (qqWebObj != null) {
            AuthOption authOption = new AuthOption();
            // With org.json, optInt and optString return defaults instead of throwing, so an
            // absent field still yields an option.
            authOption.show = qqWebObj.optInt("show");
            authOption.action = qqWebObj.optInt("action");
            authOption.msg = qqWebObj.optString("msg");
            // Only the two web channels fill msg1; the qqsdk, wx and wbsdk options leave it null.
            authOption.msg1 = qqWebObj.optString("msg1");
            qqWebObj.optString("msg2");
            // Replaces any qqWeb option from an earlier parse on the shared singleton, so every
            // reader of that cache sees the new value.
            PrefetchSession.InstanceHolder.instance.tokenCache.qqWeb = authOption;
        }
        JSONObject qqSdkObj = JsonUtil.optJsonObject("qqsdk", jsonObject);
        if (qqSdkObj != null) {
            AuthOption authOption = new AuthOption();
            authOption.show = qqSdkObj.optInt("show");
            authOption.action = qqSdkObj.optInt("action");
            authOption.msg = qqSdkObj.optString("msg");
            PrefetchSession.InstanceHolder.instance.tokenCache.qqSdk = authOption;
        }
        JSONObject wxObj = JsonUtil.optJsonObject("wx", jsonObject);
        if (wxObj != null) {
            AuthOption authOption = new AuthOption();
            authOption.show = wxObj.optInt("show");
            authOption.action = wxObj.optInt("action");
            authOption.msg = wxObj.optString("msg");
            PrefetchSession.InstanceHolder.instance.tokenCache.wx = authOption;
        }
        JSONObject wbWebObj = JsonUtil.optJsonObject("wbweb", jsonObject);
        if (wbWebObj != null) {
            AuthOption authOption = new AuthOption();
            authOption.show = wbWebObj.optInt("show");
            authOption.action = wbWebObj.optInt("action");
            authOption.msg = wbWebObj.optString("msg");
            authOption.msg1 = wbWebObj.optString("msg1");
            wbWebObj.optString("msg2");
            PrefetchSession.InstanceHolder.instance.tokenCache.wbWeb = authOption;
        }
        JSONObject wbSdkObj = JsonUtil.optJsonObject("wbsdk", jsonObject);
        if (wbSdkObj != null) {
            AuthOption authOption = new AuthOption();
            authOption.show = wbSdkObj.optInt("show");
            authOption.action = wbSdkObj.optInt("action");
            authOption.msg = wbSdkObj.optString("msg");
            PrefetchSession.InstanceHolder.instance.tokenCache.wbSdk = authOption;
        }
    }

    /**
     * Options for one channel; show and action are raw ints copied from the JSON.
     */
    public static final class AuthOption {
        public int show;
        public int action;
        public String msg;
        public String msg1;
    }
}
