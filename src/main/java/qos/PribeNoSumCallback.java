/*
 * Logs the response code of a trace summary report and keeps nothing, even when the request
 * failed.
 */
package qos;

import http.HttpClient;
import app.common.Logger2;

public final class PribeNoSumCallback implements HttpClient.ResponseCallback {

    @Override
    public final void onResult(int code) {
        Logger2.info("PribeNoSumDeliver", "PribeNoSumDeliver, request response code : " + code);
    }
}
