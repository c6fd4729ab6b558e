/*
 * BackgroundTask, given a name and priority, whose doTask fills the download cache from the
 * database.
 */
package download.cache;

import task.BackgroundTask;

public final class PreloadTask extends BackgroundTask {
    public PreloadTask(String name, int priority) {
        super(name, priority);
    }

    @Override // task.BackgroundTask
    public final void doTask() {
        DownloadDataCache.preLoadFromDb();
    }
}
