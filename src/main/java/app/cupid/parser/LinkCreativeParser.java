/*
 * Supplies the creative for link ads. A null node gives null, so getCupidAD sets no creative;
 * otherwise it returns a new LinkCreative.
 */
package app.cupid.parser;

import app.cupid.model.LinkCreative;

import org.json.JSONObject;

public final class LinkCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        LinkCreative linkCreative = new LinkCreative();
        json.optString("url");
        json.optInt("type", -1);
        json.optString("checkFrom");
        json.optString("appName");
        // The package name comes from the "apkName" key and is an empty string when absent.
        linkCreative.packageName = json.optString("apkName");
        json.optString("deeplink");
        json.optString("appIcon");
        json.optBoolean("needAdBadge", true);
        json.optString("showStatus", "full");
        json.optString("playSource", "");
        json.optString("borderWidth");
        json.optString("borderColor");
        return linkCreative;
    }
}
