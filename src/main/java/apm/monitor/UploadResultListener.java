/*
 * Packs an upload result into compressed base64 JSON and enqueues it as a ResultInfo under this
 * listener's own reportId.
 */
package apm.monitor;


import org.json.JSONException;
import org.json.JSONObject;

import app.task2.TaskQueue;
import report.stats.ResultInfo;

public final class UploadResultListener implements OLDebugMonitor.UploadCallback {

    public final String reportId;

    public UploadResultListener(String reportId) {
        this.reportId = reportId;
    }

    /**
     * The incoming id is ignored; putOpt drops null values, and a JSONException leaves nothing
     * enqueued.
     */
    @Override
    public final void onUploadResult(String ignore, String no, String msg, String fileUrl) {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("no", no);
            json.putOpt("message", msg);
            json.putOpt("fileurl", fileUrl);
            String base64 = OLDebugMonitor.compressToBase64(json.toString());
            // The second and third arguments are fixed at 0 and empty for every result.
            ResultInfo result = new ResultInfo(this.reportId, "0", "", base64);
            TaskQueue.enqueue(result);
        } catch (JSONException ignore2) {

        }
    }

}
