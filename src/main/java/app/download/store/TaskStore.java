package app.download.store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.callback.TaskListener;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * The downloader behind a download controller: it holds the list of task beans B, starts, pauses
 * and stops them, and reports their events to the registered listeners. Tasks are addressed by
 * their id (XTaskBean.getId()).
 */
public interface TaskStore<B extends XTaskBean> {

    void registerListener(TaskListener<B> listener);

    void unregisterListener(TaskListener<B> listener);

    /** Adds the tasks; false when none of them was taken. */
    boolean addTasks(List<B> tasks);

    /** Deletes the tasks and their files. */
    void deleteTasks(List<String> ids);

    /** Same as deleteTasks, but returns only once the tasks are gone. */
    void deleteTasksSync(List<String> ids);

    void removeTask(String id);

    void clearAllTasks();

    /** The full task list; the controllers keep it as their pendingTasks. */
    CopyOnWriteArrayList<B> getTasks();

    List<B> getRunningObjects();

    /** The task whose download key (getId()) is key, or null. */
    default B findTaskByKey(String key) {
        for (B task : getTasks()) {
            if (task.getId().equals(key)) {
                return task;
            }
        }
        return null;
    }

    void startTask(String id);

    void pauseTask(String id);

    void stopTask(String id);

    /** Stops the task and drops what it has downloaded so far. */
    void cancelTask(String id);

    void startAll();

    void pauseAll();

    void stopAll();

    /** Stops the downloader itself (all tasks and its worker). */
    void stop();

    /** Sets field `key` of the tasks with the given ids to value. */
    void updateTasks(List<String> ids, int key, Object value);

    /** Writes field `key` of the given tasks (their own values) to the store. */
    void updateTaskList(int key, List<B> tasks);

    void setStatus(B task, int status);

    boolean hasTaskRunning();

    void setAutoRunning(boolean autoRunning);

    boolean isAutoRunning();

    void setRunning(boolean running);

    void setMaxParalleNum(int max);

    /** How many processes are bound to the download service. */
    int getClientCount();
}
