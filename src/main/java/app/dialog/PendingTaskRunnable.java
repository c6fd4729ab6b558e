/*
 * A Runnable that asks the PassportLoginManager singleton to refresh the user info each time it
 * runs.
 */
package app.dialog;

import app.login5.PassportLoginManager;

public final class PendingTaskRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        PassportLoginManager.getInstance().refreshUserInfo();
    }
}
