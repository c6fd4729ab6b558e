/*
 * Receives the HTTP status of a common report and, when the request failed and result is 1, saves
 * the sent JSON to recovery storage under a key unique to that failure.
 */
package qos;

import http.HttpClient;
import app.common.Logger2;
import storage2.NetworkRecoveryStorage;

import java.util.UUID;

public final class CommonDeliverCallback implements HttpClient.ResponseCallback {
    public final String json;
    public final int result;
    public final String path;

    public CommonDeliverCallback(int result, String path, String json) {
        this.result = result;
        this.path = path;
        this.json = json;
    }

    @Override
    public final void onResult(int code) {
        Logger2.info("CommonDeliver", "CommonDeliver, request response code : " + code);
        if (code < 200 || code > 299) {
            // only a result of 1 asks for the failed payload to be kept
            if (result == 1) {
                String key = path;
                String uuid = UUID.randomUUID().toString();
                // The key is the path, a random UUID and a fixed suffix, e.g. "/a" becomes
                // "/a_<uuid>_commonDeliver", so each failed payload gets its own key.
                key = key + "_" + uuid + "_" + "commonDeliver";
                NetworkRecoveryStorage.getInstance().saveFailedData(key, json);
            }
        }

    }
}
