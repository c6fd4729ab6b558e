/*
 * Loads the cloud-control JSON that CloudControlManager.updateFromJson wrote to the
 * pb_cloud_control file under the base files directory. It parses that text and applies it again
 * without writing it back. CloudControlManager.shouldReport queues it to run away from the
 * caller's thread.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.utils.FileUtils;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;

public final class CloudControlLoader implements Runnable {
    @Override
    public final void run() {
        File filesDir = FileUtils.getBaseFilesDir(AppContextHolder.context);
        File file = filesDir != null ? new File(filesDir, "pb_cloud_control") : null;
        String jsonString = null;
        if (file != null) {
            jsonString = FileUtils.readFile(file);
        }
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Passes false so the content just read from the file is not written back to that
                // same file.
                CloudControlManager.updateFromJson(jsonObject, false);
            } catch (JSONException e) {
                PingbackLog.warnThrowable("JalreVik.CloudControlManager", e);
            }
        }
        // Reached after a missing file, empty content or a JSON error alike, so shouldReport stops
        // queueing new loads.
        CloudControlManager.cloudControlLoaded = true;
        CloudControlManager.cloudControlLoading = false;
    }
}
