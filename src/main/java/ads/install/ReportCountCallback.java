/*
 * Trims the install table once its row count reaches the threshold by deleting enough rows to
 * leave threshold - 1.
 */
package ads.install;

import ads.db.DbManager;
import ads.db.DbManager.DbCallback;
import ads.db.QueryAndDeleteTask;

public final class ReportCountCallback implements DbCallback {
    public final AppInstallManager owner;
    public final int threshold;

    public ReportCountCallback(AppInstallManager owner, int threshold) {
        this.owner = owner;
        this.threshold = threshold;
    }

    @Override
    public void onResult(Object result) {
        Long count = (Long) result;
        DbManager dbManager = this.owner.dbManager;
        if ((count.intValue() > 0) && (count.intValue() >= threshold)) {
            // Deletes count - threshold + 1 rows. For example, with a threshold of 100, a count of
            // 100 deletes 1 row and a count of 120 deletes 21.
            dbManager.execute(new QueryAndDeleteTask(dbManager), count.intValue() - threshold + 1);
        }
    }
}
