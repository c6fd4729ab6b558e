package app.cupid.parser;

import com.velreren.baselib.utils.NumberUtils;

import org.json.JSONObject;

/**
 * Null JSON gives null; any other input yields a fresh NumberUtils, whichever keys are present.
 */
public final class AppCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        NumberUtils appCreative = new NumberUtils();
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
