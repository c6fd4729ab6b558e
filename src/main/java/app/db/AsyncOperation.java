/*
 * Runnable that runs one BaseDao operation away from the caller's thread. It holds the helper's
 * monitor, so it takes turns with the helper's synchronized open, close and execute.
 */
package app.db;

import app.component.BaseDao;

public final class AsyncOperation implements Runnable {

    public final DatabaseHelper helper;

    public final BaseDao operation;

    public AsyncOperation(DatabaseHelper helper, BaseDao operation) {
        this.helper = helper;
        this.operation = operation;
    }

    @Override
    public final void run() {
        synchronized (helper) {
            this.operation.runInTransaction(helper.openDatabase3());
            helper.close();
        }
    }
}
