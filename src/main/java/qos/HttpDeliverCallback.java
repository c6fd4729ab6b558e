/*
 * Handles the response of an HTTP-metrics report: a status outside 200–299 is logged and the sent
 * JSON is saved to recovery storage under a random UUID key ending in "_httpDeliver", while a
 * success does nothing.
 */
package qos;

import http.HttpClient;
import app.common.Logger2;
import storage2.NetworkRecoveryStorage;

import java.util.UUID;

public final class HttpDeliverCallback implements HttpClient.ResponseCallback {
    public final String json;

    public HttpDeliverCallback(String json) {
        this.json = json;
    }

    @Override
    public final void onResult(int code) {
        if (code < 200 || code > 299) {
            Logger2.info("HttpDeliver", "HttpDeliver, request response code : " + code);
            // keep the failed payload so it can be delivered again later
            String key = UUID.randomUUID().toString();
            key = key + "_" + "httpDeliver";
            NetworkRecoveryStorage.getInstance().saveFailedData(key, json);
        }

    }
}
