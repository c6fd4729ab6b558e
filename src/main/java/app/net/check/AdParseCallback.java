/*
 * Receives the result of an ad-slot config request and only writes a debug log line, either for
 * success or with the failure code and message; it keeps and changes no state.
 */
package app.net.check;

import androidx.annotation.NonNull;

import app.adconfig.ConfigCallback;
import app.log.util.SspLog;
import ad.tracking.AdSlot;

public final class AdParseCallback implements ConfigCallback {
    @Override
    public final void onSuccess(@NonNull AdSlot adSlot) {
        SspLog.debugObjects("ssp_app", "requestConfig: Ad parse success.");
    }

    @Override
    public final void onFailure(int errorCode, @NonNull String errorMessage) {
        SspLog.debugObjects("ssp_app", "requestConfig: Ad parse error. Code: " + errorCode + ", Message: " + errorMessage);
    }

}
