/*
 * Supplies the creative for video ads as a VideoCreative filled from the creativeObject node. A
 * null node gives null, so getCupidAD sets no creative.
 */
package app.cupid.parser;

import app.cupid.model.VideoCreative;

import org.json.JSONObject;

public final class VideoCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoCreative videoCreative = new VideoCreative();
        videoCreative.url = json.optString("url");
        // renderType, width and height default to 0, and both scales default to 0.0 when absent.
        videoCreative.renderType = json.optInt("renderType", 0);
        videoCreative.width = json.optInt("width", 0);
        videoCreative.height = json.optInt("height", 0);
        videoCreative.widthScale = json.optDouble("widthScale", 0.0);
        videoCreative.heightScale = json.optDouble("heightScale", 0.0);
        // needAdBadge is true unless the JSON sends false.
        videoCreative.needAdBadge = json.optBoolean("needAdBadge", true);
        json.optString("appName", "");
        // packageName is read from "apkName" and is empty when absent.
        videoCreative.packageName = json.optString("apkName", "");
        json.optString("appIcon", "");
        json.optString("playSource", "");
        json.optString("deeplink", "");
        videoCreative.detailPage = json.optString("detailPage");
        json.optString("audioUrl");
        // showMuteButton and innerH5 default to false, and playCount and bannerSwitch default to
        // 0.
        videoCreative.showMuteButton = json.optBoolean("showMuteButton");
        videoCreative.playCount = json.optInt("playCount");
        json.optString("awardIcon");
        json.optString("awardTitle");
        videoCreative.innerH5 = json.optBoolean("innerH5", false);
        json.optString("awardDetailPage");
        json.optString("actUrl");
        json.optDouble("actWidthScale");
        json.optDouble("actHeightScale");
        json.optInt("actWidth");
        json.optInt("actHeight");
        json.optInt("actDuration");
        json.optString("title");
        json.optString("subtitle");
        json.optString("buttonTitle");
        json.optString("muteTitle");
        json.optInt("muteTitleSwitch");
        videoCreative.bannerSwitch = json.optInt("bannerSwitch");
        json.optString("liveIcon");
        json.optString("liveIconAnimation");
        json.optInt("interTouchTime", -1);
        json.optString("actTvId", "");
        json.optInt("actType", 0);
        return videoCreative;
    }
}
