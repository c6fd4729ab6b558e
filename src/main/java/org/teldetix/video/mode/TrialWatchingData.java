package org.teldetix.video.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A trial-watching window the core reports (onFreeTrail): its type, start and end times, and the
 * raw data json, from which the tip kind and the tip content kind are read.
 */
public class TrialWatchingData {
    public final int trysee_type;
    public final int trysee_startime;
    public final int trysee_endtime;
    public final String data;
    private final int tipType;
    private final int tipContentType;

    public TrialWatchingData(int trySeeType, int startTime, int endTime, String data) {
        this.trysee_type = trySeeType;
        this.trysee_startime = startTime;
        this.trysee_endtime = endTime;
        this.data = data;
        JSONObject json = parse(data);
        this.tipType = json != null ? json.optInt("tipType", -1) : -1;
        this.tipContentType = json != null ? json.optInt("tipContentType", -1) : -1;
    }

    private static JSONObject parse(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The kind of tip to show (1, 2, 3 ...), -1 when the data names none. */
    public int getTipType() {
        return tipType;
    }

    /** The kind of content the tip is about (1, 6, 7 ...), -1 when the data names none. */
    public int getTipContentType() {
        return tipContentType;
    }
}
