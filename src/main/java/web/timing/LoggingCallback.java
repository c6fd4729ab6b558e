/*
 * OkHttp callback that writes the result of a timing upload to the debug log under
 * CommonJSCollector: the exception on failure, the status code otherwise.
 */
package web.timing;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import debug.DebugLog;

public final class LoggingCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException e) {
        DebugLog.debugException("CommonJSCollector", e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        DebugLog.debug("CommonJSCollector", "response code = " + response.code());
    }
}
