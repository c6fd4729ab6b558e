/*
 * Builds a BannerCreative from a creative JSON object. It copies the creative URL, the closeable
 * flag, the pixel size, the package name from apkName, and four scale ratios.
 */
package app.cupid.parser;

import app.cupid.model.BannerCreative;

import org.json.JSONObject;

public final class CreativeUrlParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        BannerCreative bannerCreative = new BannerCreative();
        bannerCreative.creativeUrl = jSONObject.optString("creativeUrl");
        // The flag is read from the key isCloseable.
        bannerCreative.closeable = jSONObject.optBoolean("isCloseable");
        // Width and height default to 0 when absent.
        bannerCreative.height = jSONObject.optInt("height");
        bannerCreative.width = jSONObject.optInt("width");
        jSONObject.optString("appIcon");
        jSONObject.optString("appName");
        bannerCreative.packageName = jSONObject.optString("apkName");
        jSONObject.optString("deeplink");
        jSONObject.optString("showStatus");
        // For an absent key, optDouble with no default returns NaN, not 0. So a missing ratio
        // shows up as NaN.
        bannerCreative.xScale = jSONObject.optDouble("xScale");
        bannerCreative.yScale = jSONObject.optDouble("yScale");
        bannerCreative.maxWidthScale = jSONObject.optDouble("maxWidthScale");
        bannerCreative.maxHeightScale = jSONObject.optDouble("maxHeightScale");
        jSONObject.optBoolean("needAdBadge");
        return bannerCreative;
    }
}
