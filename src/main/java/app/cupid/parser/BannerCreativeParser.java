/*
 * Supplies the creative for banner ads as a ContentAdData filled from the creativeObject node. A
 * null node gives null, and getCupidAD then sets no creative.
 */
package app.cupid.parser;

import app.cupid.model.ContentAdData;

import org.json.JSONObject;

public final class BannerCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        ContentAdData contentAdData = new ContentAdData();
        contentAdData.creativeUrl = json.optString("creativeUrl");
        // Absent numbers default to zero: the four scales to 0.0, width and height to 0, and later
        // renderType and lpShowArea to 0 and transparency to 0.0.
        contentAdData.xScale = json.optDouble("xScale", 0.0);
        contentAdData.yScale = json.optDouble("yScale", 0.0);
        contentAdData.maxWidthScale = json.optDouble("maxWidthScale", 0.0);
        contentAdData.maxHeightScale = json.optDouble("maxHeightScale", 0.0);
        contentAdData.width = json.optInt("width", 0);
        contentAdData.height = json.optInt("height", 0);
        json.optBoolean("needAdBadge", true);
        contentAdData.appName = json.optString("appName", "");
        // The package name is read from the "apkName" key; it and appName default to an empty
        // string.
        contentAdData.packageName = json.optString("apkName", "");
        json.optString("appIcon", "");
        json.optString("showStatus", "full");
        json.optString("playSource", "");
        json.optString("deeplink", "");
        contentAdData.renderType = json.optInt("renderType", 0);
        contentAdData.lpShowArea = json.optInt("lpShowArea", 0);
        contentAdData.transparency = json.optDouble("transparency", 0.0);
        contentAdData.detailPage = json.optString("detailPage");
        json.optString("title");
        json.optString("buttonTitle");
        return contentAdData;
    }
}
