/*
 * An AsyncTask sends a stored JSON message as text over the first WebSocket it is given. Send
 * failures are logged as warnings and never rethrown.
 */
package com.facebook.react.devsupport;

import android.os.AsyncTask;

import com.facebook.common.logging.FLog;

import okhttp3.WebSocket;

import org.json.JSONObject;

public final class a0_2 extends AsyncTask<WebSocket, Void, Void> {

    public final JSONObject a;

    public a0_2(JSONObject message) {
        this.a = message;
    }

    @Override
    public final Void doInBackground(WebSocket... webSockets) {
        // A null or empty argument array sends nothing. Any sockets after the first are ignored.
        if (webSockets != null && webSockets.length != 0) {
            try {
                webSockets[0].send(this.a.toString());
            } catch (Exception e) {
                FLog.w("InspectorPackagerConnection", "Couldn't send event to packager", e);
            }
            return null;
        } else {
            return null;
        }
    }
}
