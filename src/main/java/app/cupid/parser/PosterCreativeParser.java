/*
 * Supplies the creative for poster ads. A null node gives null, so getCupidAD sets no creative;
 * otherwise it returns a new w9_2 instance.
 */
package app.cupid.parser;

import com.google.android.gms.internal.mlkit_vision_common.w9_2;

import org.json.JSONObject;

public final class PosterCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        w9_2 posterCreative = new w9_2();
        json.optString("poster");
        json.optInt("mode", -1);
        json.optInt("type", -1);
        json.optString("name");
        json.optString("intro");
        json.optString("score");
        json.optString("price");
        json.optString("qipuid");
        json.optString("2d");
        json.optString("3d");
        json.optString("imax");
        return posterCreative;
    }
}
