/*
 * Supplies the creative for overlay ads as an AdCreativeObject filled from the creativeObject
 * node. A null node gives null, so getCupidAD sets no creative.
 */
package app.cupid.parser;

import app.cupid.model.AdCreativeObject;

import org.json.JSONObject;

public final class OverlayCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdCreativeObject clickThroughShowAdCreativeObject = new AdCreativeObject();
        clickThroughShowAdCreativeObject.creativeUrl = json.optString("creativeUrl");
        // closeable is read from the "isCloseable" key and is false when absent; the four scales
        // default to 0.0.
        clickThroughShowAdCreativeObject.closeable = json.optBoolean("isCloseable");
        clickThroughShowAdCreativeObject.xScale = json.optDouble("xScale", 0.0);
        clickThroughShowAdCreativeObject.yScale = json.optDouble("yScale", 0.0);
        clickThroughShowAdCreativeObject.maxWidthScale = json.optDouble("maxWidthScale", 0.0);
        clickThroughShowAdCreativeObject.maxHeightScale = json.optDouble("maxHeightScale", 0.0);
        json.optDouble("verMaxWScale", 0.5);
        json.optDouble("verMaxHScale", 0.12);
        // width and height are 0 when their keys are absent.
        clickThroughShowAdCreativeObject.width = json.optInt("width", 0);
        clickThroughShowAdCreativeObject.height = json.optInt("height", 0);
        json.optBoolean("needAdBadge", true);
        clickThroughShowAdCreativeObject.appName = json.optString("appName", "");
        // packageName comes from "apkName"; it, appName and appIcon default to an empty string.
        clickThroughShowAdCreativeObject.packageName = json.optString("apkName", "");
        clickThroughShowAdCreativeObject.appIcon = json.optString("appIcon", "");
        json.optString("showStatus", "full");
        json.optString("playSource", "");
        json.optString("deeplink", "");
        // renderType and lpShowArea default to 0, transparency to 0.0 and innerH5 to false.
        clickThroughShowAdCreativeObject.renderType = json.optInt("renderType", 0);
        clickThroughShowAdCreativeObject.lpShowArea = json.optInt("lpShowArea", 0);
        clickThroughShowAdCreativeObject.transparency = json.optDouble("transparency", 0.0);
        clickThroughShowAdCreativeObject.innerH5 = json.optBoolean("innerH5", false);
        clickThroughShowAdCreativeObject.detailPage = json.optString("detailPage");
        clickThroughShowAdCreativeObject.awardDetailPage = json.optString("awardDetailPage", "");
        json.optString("title");
        json.optString("subtitle");
        json.optString("buttonTitle");
        json.optString("awardIcon");
        json.optString("awardTitle");
        // Both lucency values default to -1.0 rather than 0.0, so a stored 0.0 came from the JSON
        // and -1.0 marks a missing key.
        clickThroughShowAdCreativeObject.lucency = json.optDouble("lucency", -1.0);
        clickThroughShowAdCreativeObject.lpLucency = json.optDouble("lpLucency", -1.0);
        json.optString("liveIcon");
        json.optString("liveIconAnimation");
        json.optString("actUrl");
        json.optInt("actType");
        json.optInt("actAngle", 30);
        json.optString("actLandScapeUrl");
        json.optInt("wrigglePost", 0);
        json.optInt("actPointsLandScape", 5);
        json.optInt("actPointsPortrait", 5);
        json.optString("audioUrl");
        json.optString("audioDuration");
        json.optString("audioBgmVol");
        json.optString("lpShowType");
        return clickThroughShowAdCreativeObject;
    }
}
