/*
 * Main-thread task that JsonResponseListener posts with a successful response body, which it
 * parses as a JSON object.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

import debug.DebugLog;

import org.json.JSONObject;

public final class JsonParseRunnable implements Runnable {
    public final String responseBody;
    public final JsonResponseListener parent;

    public JsonParseRunnable(JsonResponseListener parent, String responseBody) {
        this.parent = parent;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        final String responseBodyStr = responseBody;
        final JsonResponseListener listener = this.parent;
        try {
            listener.getClass();
            JSONObject object = new JSONObject(responseBodyStr);
            throw null;
        } catch (Exception e) {
            if (DebugLog.enabled) {
                throw new RuntimeException("url is " + listener.request.getUrl() + " response is " + responseBodyStr, e);
            } else {
                e.printStackTrace();
                listener.getClass();
                PPHttpError ppHttpError = new PPHttpError(e);
                throw null;
            }
        }
    }
}
