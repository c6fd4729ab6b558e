package taskstore;

import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * A downloader's task beans (BaseVideoDownloader.taskStore): the task factory looks a bean up by
 * its task id, and stopAndClear empties the list while holding the store's lock.
 */
public class TaskStore<B extends XTaskBean> {
    public final CopyOnWriteArrayList<B> tasks = new CopyOnWriteArrayList<>();

    /** The bean whose getId() equals id, or null when the store holds none. */
    public B getById(String id) {
        if (id == null) {
            return null;
        }
        for (B task : tasks) {
            if (task != null && id.equals(task.getId())) {
                return task;
            }
        }
        return null;
    }
}
