/*
 * Answers an install check with TRUE only for a valid record of type 9. A null, invalid or
 * other-type result gives FALSE, so the callback always gets exactly one answer.
 */
package ads.install;

import com.norvabex.ads.internal.common.AppInstallResultCallback;

import ads.db.AppInstallDb.InstallRecord;
import ads.db.DbManager.DbCallback;

public final class InstallCheckCallback implements DbCallback {
    public final AppInstallResultCallback callback;

    public InstallCheckCallback(AppInstallManager manager, AppInstallResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        InstallRecord record = (InstallRecord) result;
        if (AppInstallManager.isValid(record) && record.type == 9) {
            callback.onResult(Boolean.TRUE);
        } else {
            callback.onResult(Boolean.FALSE);
        }
    }
}
