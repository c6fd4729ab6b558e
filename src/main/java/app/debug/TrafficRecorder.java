package app.debug;

import android.util.Log;

/**
 * Writes the tracking traffic of an ad to logcat (request, sent, error), for ads whose
 * trafficDebug flag asks for it.
 */
public final class TrafficRecorder {

    private static final String TAG = "ssp_traffic";

    public static final class Holder {
        public static final TrafficRecorder INSTANCE = new TrafficRecorder();
    }

    private TrafficRecorder() {
    }

    public void record(Object slotId, String event, Object... details) {
        StringBuilder line = new StringBuilder().append(slotId).append(' ').append(event);
        for (Object detail : details) {
            line.append(' ').append(detail);
        }
        Log.d(TAG, line.toString());
    }
}
