/*
 * Maps an app-download creative JSON object onto a new AppDownloadCreative by copying selected
 * keys into its fields. A null input gives null. TabAdParser sends slots of template types 20 and
 * 24 to this parser.
 */
package app.cupid.parser;

import android.text.TextUtils;

import app.cupid.model.AppDownloadCreative;

import org.json.JSONObject;

public final class AppCreativeParser2 extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        AppDownloadCreative appDownloadCreative = new AppDownloadCreative();
        jSONObject.optString("icon");
        jSONObject.optString("title");
        jSONObject.optString("promotion");
        jSONObject.optString("streamline");
        jSONObject.optString("category");
        jSONObject.optString("addition");
        appDownloadCreative.buttonTitle = jSONObject.optString("buttonTitle");
        jSONObject.optString("buttonStyle");
        jSONObject.optString("checkFrom");
        jSONObject.optString("qipuid");
        appDownloadCreative.appName = jSONObject.optString("appName");
        // The package name comes from the key apkName, not packageName.
        appDownloadCreative.packageName = jSONObject.optString("apkName", "");
        appDownloadCreative.appIcon = jSONObject.optString("appIcon");
        appDownloadCreative.detailPage = jSONObject.optString("detailPage");
        // The flag is true only when the value's string form is exactly "true". A JSON true also
        // passes, because optString turns it into "true"; "TRUE" or "1" gives false.
        appDownloadCreative.autoOpenLandingPage = TextUtils.equals("true", jSONObject.optString("autoOpenLandingPage"));
        // A missing showStatus falls back to "full".
        appDownloadCreative.showStatus = jSONObject.optString("showStatus", "full");
        appDownloadCreative.deeplink = jSONObject.optString("deeplink", "");
        // needAdBadge is false when the key is absent or its value cannot be read as a boolean.
        appDownloadCreative.needAdBadge = jSONObject.optBoolean("needAdBadge");
        appDownloadCreative.background = jSONObject.optString("background");
        appDownloadCreative.awardTitle = jSONObject.optString("awardTitle");
        appDownloadCreative.awardDetailPage = jSONObject.optString("awardDetailPage");
        jSONObject.optString("awardIcon");
        jSONObject.optString("attachButtonTitle");
        return appDownloadCreative;
    }
}
