/*
 * Turns an OkHttp upload outcome into an onUploadResult call with a status code, message and file
 * URL. The codes are -33 for a transport failure and -35 for a non-2xx reply. A JSON code of
 * A00000 gives 0 with data's httpInnerUrl, and any other code gives -32. A body that is not JSON
 * or lacks a key gives -34.
 */
package apm.monitor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.common.Logger2;

public final class UploadResponseCallback implements Callback {
    /**
     * Each result reaches it with reportId as the first argument.
     */
    public final OLDebugMonitor.UploadCallback listener;
    public final String reportId;

    public UploadResponseCallback(OLDebugMonitor.UploadCallback listener, String reportId) {
        this.listener = listener;
        this.reportId = reportId;
    }

    @Override
    public final void onFailure(Call ignore, IOException e) {
        Logger2.debug("OLDebugMonitor", "APM upLoadFile fail !");
        this.listener.onUploadResult(this.reportId, "-33", e.toString(), "");
    }

    @Override
    public final void onResponse(Call ignore, Response response) throws IOException {
        if (!response.isSuccessful()) {
            Logger2.debug("OLDebugMonitor", "APM upLoadFile response fail !");
            this.listener.onUploadResult(this.reportId, "-35", "APM upLoadFile response fail !", "");
            return;
        }

        // Read before the try, so an IOException while reading propagates out of onResponse and is
        // not reported as -34.
        String response_s = response.body().string();
        try {
            JSONObject json = new JSONObject(response_s);
            if ("A00000".equals(json.getString("code"))) {
                JSONObject data = json.getJSONObject("data");
                String fileUrl = data.getString("httpInnerUrl");
                this.listener.onUploadResult(this.reportId, "0", response_s, fileUrl);
                return;
            }

            this.listener.onUploadResult(this.reportId, "-32", response_s, "");
        } catch (Exception e) {
            String msg = "APM upLoadFile response josn decode fail " + response_s;
            Logger2.debug("OLDebugMonitor", msg);
            this.listener.onUploadResult(this.reportId, "-34", msg, "");
        }
    }
}
