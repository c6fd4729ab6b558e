/*
 * OkHttp callback for push pingback requests that only writes debug logs. On failure it logs the
 * exception message. OkHttp calls onResponse for any HTTP status, and each one produces the same
 * success line here.
 */
package app.push.pingback;

import app.diagnostics.FoldDeviceChecker;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PushPingbackCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        FoldDeviceChecker.logDebug("PhoneMessagePingBack", "push pingback onFailure:  " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        FoldDeviceChecker.logDebug("PhoneMessagePingBack", "push pingback send  Success");
    }
}
