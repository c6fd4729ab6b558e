/*
 * Handles the result of the install-state update started by sendInstalledTracking by logging only;
 * the result value is not used.
 */
package ads.install;

import com.norvabex.ads.internal.common.Logger;

import ads.db.DbManager.DbCallback;

public final class DeleteInstalledCallback implements DbCallback {
    @Override
    public void onResult(Object result) {
        Boolean ok = (Boolean) result;
        Logger.logLongDebug("sendTrackingWhenNotReportInstall: delete installed impression's or click's item");
    }
}
