/*
 * Returns a fresh b_2 instance for a non-null icon creative object and null otherwise. TabAdParser
 * uses this parser for template type 18.
 */
package app.cupid.parser;

import org.json.JSONObject;

public final class IconCreativeParser extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        com.google.android.gms.internal.mlkit_vision_face.b_2 creative = new com.google.android.gms.internal.mlkit_vision_face.b_2();
        jSONObject.optString("icon");
        jSONObject.optString("title");
        jSONObject.optString("description");
        return creative;
    }
}
