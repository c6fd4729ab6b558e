/*
 * Receives a list of stored install records and reports each valid one as a historical install
 * (mode 1). A record is only reported if its package is still installed on the device. A null or
 * empty list does nothing.
 */
package ads.install;

import com.norvabex.ads.internal.common.CupidUtils2;

import java.util.List;

import ads.db.AppInstallDb.InstallRecord;
import ads.db.DbManager.DbCallback;

public final class InstallListCallback implements DbCallback {
    public final AppInstallManager manager;

    public InstallListCallback(AppInstallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Object result) {
        List<InstallRecord> list = (List<InstallRecord>) result;
        if (list == null || list.isEmpty()) {
            return;
        }

        for (InstallRecord record : list) {
            if (AppInstallManager.isValid(record) && CupidUtils2.isPackageInstalled(manager.context, record.packageName)) {
                manager.sendInstalledTracking(record, 1);
            }
        }
    }
}
