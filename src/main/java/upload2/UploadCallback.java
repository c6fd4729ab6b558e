/*
 * Handles the OkHttp log upload's outcome: a failure logs one line, and any response, whatever its
 * status, logs success and closes the body to release the connection.
 */
package upload2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import player.core.PlayerHelper;

public final class UploadCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException e) {
        PlayerHelper.logInfo("LogUploader", "uploadNew failed");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        PlayerHelper.logDebug("LogUploader", "uploadNew success");
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }
}
