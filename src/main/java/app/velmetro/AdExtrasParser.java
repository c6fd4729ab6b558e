/*
 * Builds an AdExtraEntity once, at construction, from the panel configuration's mAdExtrasInfo
 * string. It keeps that entity along with a YouthApiCallback whose target field points at the same
 * object. Parsing is all-or-nothing: an empty string or any JSONException leaves both adExtras and
 * target null. When parsing succeeds, absent keys get per-field defaults.
 */
package app.velmetro;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.trace.LoginHelper;
import app.share.psdk.YouthApiCallback;
import com.velreren.baselib.utils.StringUtils;

public final class AdExtrasParser {
    public final AdExtraEntity adExtras;
    public final YouthApiCallback configHolder;
    public final QYWebviewCorePanel panel;
    /**
     * Not assigned by the constructor, so it starts null.
     */
    public PermissionPopup controller;

    public AdExtrasParser(QYWebviewCorePanel panel) {
        this.panel = panel;
        AdExtraEntity adExtras = null;
        // The panel and its configuration are used without null checks, so both must be non-null.
        CommonWebViewConfiguration webViewConfiguration = panel.getWebViewConfiguration();
        YouthApiCallback configHolder = new YouthApiCallback();
        String mAdExtrasInfo = webViewConfiguration.mAdExtrasInfo;
        LoginHelper.logDebug("AdExtraEntity", new Object[]{"parse from JSON: ", mAdExtrasInfo});
        // This early return must still assign both final fields, because Java requires each final
        // field to be set on every path.
        if (StringUtils.isEmpty(mAdExtrasInfo)) {
            LoginHelper.logDebug("AdExtraEntity", new Object[]{"json is empty."});
            configHolder.target = null;
            this.configHolder = configHolder;
            this.adExtras = null;
            return;
        }
        // The opt calls return defaults instead of throwing, so the exceptions come from building
        // the JSONObject and from reading the lpSdks array.
        try {
            adExtras = new AdExtraEntity();
            final JSONObject jSONObject = new JSONObject(mAdExtrasInfo);
            adExtras.clickForDeeplink = jSONObject.optInt("clickForDeeplink");
            adExtras.deeplink = jSONObject.optString("deeplink");
            adExtras.downloadUrlFrom = jSONObject.optInt("downloadUrlFrom");
            adExtras.animationUrl = jSONObject.optString("animationUrl");
            adExtras.animationInterval = jSONObject.optLong("animationInterval");
            // 604800 seconds unless given; JumpDialogHelper compares the seconds since the last
            // confirmed jump against it.
            adExtras.dialogInterval = jSONObject.optLong("dialogInterval", 604800L);
            adExtras.cloudGameWebViewBack = jSONObject.optLong("cloudGameWebViewBack");
            adExtras.cloudGameGif = jSONObject.optString("cloudGameGif");
            adExtras.cloudGaming = jSONObject.optLong("cloudGaming");
            // Several defaults are non-zero. For example, {"deeplink":"x"} gives needDialog 1,
            // canDownloadApk true, dialogInterval 604800, clickForDeeplink 0 and animationUrl "".
            adExtras.needDialog = jSONObject.optInt("needDialog", 1);
            adExtras.forbidDeeplink = jSONObject.optInt("forbidDeeplink", 0);
            adExtras.forbidClickDeeplink = jSONObject.optInt("forbidClickDeeplink", 0);
            adExtras.canDownloadApk = jSONObject.optBoolean("canDownloadApk", true);
            adExtras.downloadDialogTitle = jSONObject.optString("downloadDialogTitle", "");
            JSONObject jSONObject2 = jSONObject.optJSONObject("creativeObject");
            AdExtraEntity.CreativeObject creativeObject;
            if (jSONObject2 == null) {
                LoginHelper.logDebug("AdExtraEntity_CreateObject", new Object[]{"json object is null."});
                creativeObject = null;
            } else {
                creativeObject = new AdExtraEntity.CreativeObject();
                creativeObject.appName = jSONObject2.optString("appName", "");
                creativeObject.appIcon = jSONObject2.optString("appIcon", "");
            }
            adExtras.creativeObject = creativeObject;
            adExtras.adInfo = jSONObject.optString("adInfo");
            adExtras.h5FeedbackInfo = jSONObject.optString("h5FeedbackInfo");
            final JSONArray jSONArray = jSONObject.optJSONArray("lpSdks");
            // A missing array and an empty array both become the shared immutable empty list.
            if (jSONArray == null || jSONArray.length() == 0) {
                adExtras.lpSdks = Collections.EMPTY_LIST;
            } else {
                adExtras.lpSdks = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    adExtras.lpSdks.add(jSONArray.getString(i));
                }
            }
            adExtras.landingPageBtn = AdExtraEntity.LandingPageBtn.fromJson(jSONObject.optJSONObject("landingPageBtn"));
            adExtras.landingPageAppInfo = jSONObject.optInt("landingPageAppInfo", 1);
            adExtras.appInfo = AdExtraEntity.AppInfo.fromJson(jSONObject.optJSONObject("appInfo"));
        } catch (JSONException e) {
            LoginHelper.logWarn("AdExtraEntity", new Object[]{"json is invalid: ", e});
            // A half-filled entity is dropped, so consumers never see some fields parsed and
            // others not.
            adExtras = null;
        }
        // target and adExtras always refer to the same object, or are both null.
        configHolder.target = adExtras;
        this.configHolder = configHolder;
        this.adExtras = adExtras;
    }

}
