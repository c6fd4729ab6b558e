package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.PushLog;

/**
 * A telemetry record of the push connection: its type, name and sub code, sent as JSON. Subclasses
 * add their own fields to the object built here.
 */
public abstract class JsonRecord {
    public int type;
    public String name;
    public int subCode;

    /**
     * The common fields as JSON; null (after logging) when the object cannot be built. A null name
     * is sent as an empty string.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("type", this.type);
            object.put("name", this.name == null ? "" : this.name);
            object.put("subCode", this.subCode);
            return object;
        } catch (JSONException e) {
            PushLog.errorThrowable(e);
            return null;
        }
    }
}
