package app.net.check;

import androidx.annotation.MainThread;

import app.download.DownloadStarter;
import app.text2.AppUtils;

/**
 * Restarts a pending download of a package that is not installed yet.
 */
public final class InstallCheckTask extends ReminderTask {

    public InstallCheckTask(String appName, String packageName, int priority) {
        super(appName, packageName, priority);
    }

    @MainThread
    @Override
    public final boolean execute() {
        // An installed package needs no restart. Returning false makes the scheduler drop the
        // task.
        if (AppUtils.isPackageInstalled(packageName)) {
            return false;
        }

        DownloadManager manager = DownloadManager.getInstance();
        String packageName = this.packageName;
        // Only a running download whose status is 5 (downloaded, not installed) is restarted, and
        // that counts as a run. In every other case the task is dropped.
        synchronized (manager) {
            DownloadStarter downloadStarter = (DownloadStarter) manager.runningTasks.get(packageName);
            if (downloadStarter != null) {
                if (downloadStarter.task.status == 5) {
                    downloadStarter.start();
                    return true;
                }
            }
        }
        return false;
    }
}
