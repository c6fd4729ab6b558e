/*
 * Records the fp probe result in InterceptorHandler.probeState. Only HTTP 200 sets it back to 1
 * and re-enables the fp rewrite; any other status or a network failure sets it to 0.
 */
package org.velreren.basecore.imageloader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ProbeCallback implements Callback {

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            InterceptorHandler.probeState = 1;
        } else {
            InterceptorHandler.probeState = 0;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        InterceptorHandler.probeState = 0;
    }
}
