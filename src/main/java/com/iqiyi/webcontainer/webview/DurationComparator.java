/*
 * Comparator over JSONObject elements that sorts by the numeric "duration" field, treating a
 * missing or unparsable value as 0.0.
 */
package com.iqiyi.webcontainer.webview;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders JSON objects by their "duration" value, largest first.
 */
public final class DurationComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        JSONObject firstJson = (JSONObject) first;
        JSONObject secondJson = (JSONObject) second;
        int direction;
        int compared;
        {
            // Example: durations 3.0 and 5.0 give -1 here, which is negated to 1, so the 5.0
            // object sorts ahead of the 3.0 one.
            compared = Double.compare(firstJson.optDouble("duration", 0.0), secondJson.optDouble("duration", 0.0));
            if (compared != -1 && compared != 1) {
                compared = 0;
                direction = compared;
                return direction;
            }
            compared = -compared;
        }
        direction = compared;
        return direction;
    }

}
