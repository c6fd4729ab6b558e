/*
 * Debug listener that stamps both durations onto the StallMonitor's latest report and prints the
 * JSON through LogSink; with no report yet it prints nothing.
 */
package apm.monitor2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SampleBlockListener implements BlockMonitor.BlockListener {
    public StallMonitor sample;

    @Override public void onBlock(long timeCost, long threadTimeCost) {
        JSONObject report = sample.report;
        if (report != null) {
            try {
                report.put("ttcost", threadTimeCost);
                report.put("tcost", timeCost);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String result = report.toString();
            // Android's JSONObject.toString returns null when encoding fails, so an empty string
            // is printed in that case.
            if (result == null)
                result = "";
            LogSink.sink.print(result);
        }

    }
}
