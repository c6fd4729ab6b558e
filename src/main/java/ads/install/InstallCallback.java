/*
 * Receives the record found for a newly added package and reports it as a real-time install (mode
 * 0) when isValid accepts it.
 */
package ads.install;

import ads.db.AppInstallDb.InstallRecord;
import ads.db.DbManager.DbCallback;

public final class InstallCallback implements DbCallback {
    public final AppInstallManager manager;

    public InstallCallback(AppInstallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Object result) {
        InstallRecord record = (InstallRecord) result;
        if (!AppInstallManager.isValid(record)) {
            return;
        }

        manager.sendInstalledTracking(record, 0);
    }
}
