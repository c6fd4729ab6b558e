/*
 * Adds a status code, counts and latencies to the JsonRecord base JSON. A null base or any JSON
 * error yields null, with the error logged.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.PushLog;

public final class PerfRecord extends JsonRecord {

    /**
     * Both measurements start at -1 and are written unchanged when never assigned.
     */
    public long perfCounts = -1;
    public long perfLatencies = -1;
    public int code;

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject object = super.toJson();
            if (object == null) {
                return null;
            }
            object.put("code", this.code);
            object.put("perfCounts", this.perfCounts);
            object.put("perfLatencies", this.perfLatencies);
            return object;
        } catch (JSONException e) {
            PushLog.errorThrowable(e);
            return null;
        }
    }
}
