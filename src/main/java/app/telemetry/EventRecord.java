/*
 * Serializes an event into the JSON produced by JsonRecord, adding its id, type, time and content.
 * The content falls back to an empty string when unset.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.PushLog;

public final class EventRecord extends JsonRecord {
    public int eventType;
    public long eventTime;
    public String eventContent;
    public String eventId;

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject object = super.toJson();
            // A null base object is returned as is, so callers must handle null.
            if (object == null) {
                return null;
            }
            object.put("eventId", this.eventId);
            object.put("eventType", this.eventType);
            object.put("eventTime", this.eventTime);
            String content = this.eventContent;
            if (content == null) {
                // An empty string keeps the eventContent key present even when no content was set.
                content = "";
            }
            object.put("eventContent", content);
            return object;
        } catch (JSONException e) {
            PushLog.errorThrowable(e);
            return null;
        }
    }
}
