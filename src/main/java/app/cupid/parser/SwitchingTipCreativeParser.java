/*
 * Builds a CupidCreative that carries the switching and switched tip texts, plus the package name
 * from apkName. A null object gives null.
 */
package app.cupid.parser;

import app.cupid.model.CupidCreative;

import org.json.JSONObject;

public final class SwitchingTipCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        CupidCreative cupidCreative = new CupidCreative();
        jSONObject.optString("url");
        jSONObject.optBoolean("needAdBadge", true);
        // A missing tip key gives an empty string, because the one-argument optString returns ""
        // for absent keys.
        cupidCreative.switchingTip = jSONObject.optString("switchingTip");
        cupidCreative.switchedTip = jSONObject.optString("switchedTip");
        jSONObject.optString("playSource", "");
        jSONObject.optString("appName", "");
        cupidCreative.packageName = jSONObject.optString("apkName", "");
        jSONObject.optString("deeplink");
        jSONObject.optString("borderWidth");
        jSONObject.optString("borderColor");
        return cupidCreative;
    }
}
