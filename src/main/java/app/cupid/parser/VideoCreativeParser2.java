/*
 * Returns a fresh c_2 instance for a non-null video creative object and null otherwise.
 * TabAdParser uses this parser for template type 19.
 */
package app.cupid.parser;

import org.json.JSONObject;

public final class VideoCreativeParser2 extends CupidJsonParser {
    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        com.google.android.gms.internal.mlkit_vision_face.c_2 creative = new com.google.android.gms.internal.mlkit_vision_face.c_2();
        jSONObject.optString("qipuid");
        jSONObject.optString("name");
        jSONObject.optString("poster");
        jSONObject.optString("promotion");
        jSONObject.optString("category");
        jSONObject.optString("author");
        return creative;
    }
}
