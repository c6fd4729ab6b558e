/*
 * Supplies the creative for position ads as a PositionCreative. A null node gives null, so
 * getCupidAD sets no creative.
 */
package app.cupid.parser;

import app.cupid.model.PositionCreative;

import org.json.JSONObject;

public final class PositionCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        PositionCreative positionCreative = new PositionCreative();
        positionCreative.position = json.optString("position");
        positionCreative.imgUrl = json.optString("imgUrl");
        // Sizes default to -1 and the webview scales to -1.0, so a stored 0 or 0.0 came from the
        // JSON itself.
        positionCreative.height = json.optInt("height", -1);
        positionCreative.width = json.optInt("width", -1);
        positionCreative.webviewHeightScale = json.optDouble("webviewHeightScale", -1.0);
        positionCreative.webviewWidthScale = json.optDouble("webviewWidthScale", -1.0);
        json.optString("appName", "");
        // packageName is read from "apkName" and is empty when absent.
        positionCreative.packageName = json.optString("apkName", "");
        json.optString("appIcon");
        json.optBoolean("needAdBadge", true);
        positionCreative.deeplink = json.optString("deeplink");
        return positionCreative;
    }
}
