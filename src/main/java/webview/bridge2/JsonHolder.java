/*
 * Holds one JSONObject in a final field.
 */
package webview.bridge2;

import org.json.JSONObject;

public final class JsonHolder {
    
    public final JSONObject json;
    
    public JsonHolder(JSONObject json) {
        this.json = json;
    }
}
