/*
 * Stores a batch through the given storage on the calling pool thread. It then sends pendingList
 * with the send callback reached through the owner's task, and logs the inserted count. The send
 * happens whatever insertAll returns.
 */
package pingback.executor;

import java.util.List;

import org.velreren.android.pingback.DeliverPingbackTask;
import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;
import pingback.storage.PingbackStorage;

public final class PingbackSaveTask extends PingbackTask {

    public final PingbackStorage database;
    public final DeliverPingbackTask.Callback owner;
    /**
     * A raw list passed unchanged to sendPingbacks, where a null or empty list means nothing is
     * sent.
     */
    public final List pendingList;

    public PingbackSaveTask(List<Pingback> pingbacks, PingbackStorage database, DeliverPingbackTask.Callback owner, List pendingList) {
        super(pingbacks);
        this.database = database;
        this.owner = owner;
        this.pendingList = pendingList;
    }

    @Override
    public final void run() {
        // owner must return a task whose storage internalManager supplies the send callback.
        DeliverPingbackTask task = owner.getTask();
        // The task is fetched before the insert, but its storage chain is only dereferenced
        // afterwards, when the send starts.
        int ret = database.insertAll(pingbacks);
        if (ret <= 0) {
            // If Failed to save pingback
            PingbackExecutorUtil.sendPingbacks(pendingList, task.storage.internalManager.sendCallback);
        } else {
            PingbackExecutorUtil.sendPingbacks(pendingList, task.storage.internalManager.sendCallback);
        }
        PingbackLog.verbose("JalreVik.PingbackExecutorUtil",
                "[databaseExecutor] Saved pingback count ", String.valueOf(ret));
    }
}
