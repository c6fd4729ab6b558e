/*
 * Supplies the creative for app-download ads. A null node gives null, so getCupidAD leaves the ad
 * without a creative; otherwise it returns a new AppDownloadCreative.
 */
package app.cupid.parser;

import app.cupid.model.AppDownloadCreative;

import org.json.JSONObject;

public final class AppCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        AppDownloadCreative appCreative = new AppDownloadCreative();
        json.optString("icon");
        json.optString("appName");
        json.optString("appImg");
        json.optString("description");
        json.optString("apkName");
        json.optString("version");
        json.optString("qipuid");
        json.optString("appType");
        json.optString("md5");
        json.optString("gameType");
        json.optString("shortLink");
        json.optString("deeplink", "");
        return appCreative;
    }
}
