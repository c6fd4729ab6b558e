/*
 * Handles the response of a bizlink trace report. It always logs the status, and for a status
 * outside 200–299 saves the sent JSON in recovery storage under a random UUID key ending in
 * "_pribeno", e.g. code 503 stores it and 204 does not.
 */
package qos;

import http.HttpClient;
import app.common.Logger2;
import storage2.NetworkRecoveryStorage;

import java.util.UUID;

public final class PribeNoCallback implements HttpClient.ResponseCallback {
    public final String json;

    public PribeNoCallback(String json) {
        this.json = json;
    }

    @Override
    public final void onResult(int code) {
        Logger2.info("PribeNoDeliver", "PribeNoDeliver, request response code : " + code);
        if (code < 200 || code > 299) {
            // keep the failed payload so it can be delivered again later
            String key = UUID.randomUUID().toString();
            key = key + "_" + "pribeno";
            NetworkRecoveryStorage.getInstance().saveFailedData(key, json);
        }

    }
}
