package com.iqiyi.video.download.downloader;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.XTaskBean;

import app.download.callback.TaskListener;
import download.task.VideoTaskManager;
import taskstore.TaskStore;

/**
 * Base of the two downloaders (QiyiVideoDownloader for videos, CubeDownloader for Cube files). It
 * holds the task manager the tasks are scheduled on, the task store, the registered listeners and
 * the handler the persistence callbacks post to. The subclasses supply persistence, local-file
 * deletion and the hooks for the list-update messages.
 */
public abstract class BaseVideoDownloader<B extends XTaskBean> {

    /** What a persist call does with the tasks it is given. */
    public enum PersistenceType {
        CREATE,
        DELETE,
        UPDATE
    }

    /** Told when a persist call has stored the tasks. */
    public interface PersistenceCallback<B> {
        void onAddSuccess();
    }

    /**
     * A persistence callback that wants the work done on the calling thread: persist runs the
     * delete at once and then calls onAddSuccess.
     */
    public interface SyncPersistenceCallback<B> extends PersistenceCallback<B> {
    }

    /** Receives the tasks loaded from persistence (handed over by the load task). */
    public interface LoadCallback2 {
    }

    /** Told which tasks had their local files deleted and which still have them. */
    public interface DeleteCallback<B> {
        void onDeleteSuccess(ArrayList<B> list);

        void onDeleteFailed(ArrayList<B> list);
    }

    public final VideoTaskManager<B> taskManager;

    public Context context;

    public TaskStore<B> taskStore;

    /** Receives the downloader's messages (5: tasks saved, with the task list as obj). */
    public Handler handler;

    /** Cleared by stopAndClear. */
    public volatile boolean running;

    /** A CopyOnWriteArrayList, so a listener may unregister while the list is walked. */
    public final List<TaskListener> listeners = new CopyOnWriteArrayList<>();

    public BaseVideoDownloader(VideoTaskManager<B> manager) {
        this.taskManager = manager;
    }

    public void registerListener(TaskListener<B> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Pauses every running task; they go back to pending. */
    public void pauseAll() {
        taskManager.pauseAllTasks();
    }

    /** Starts the tasks again, up to the manager's parallel limit. */
    public void resumeAll() {
        taskManager.startAllTasks();
    }

    /** The network switched to Wi-Fi: the paused downloads go on. */
    public void onNetworkToWifi() {
        resumeAll();
    }

    /** 1 marks the automatic downloads as running again; any other state clears it. */
    public void setRunState(int state) {
        running = state == 1;
    }

    /** Stores, deletes or updates the tasks; false when nothing was done. */
    public abstract boolean persist(List<B> list, PersistenceType type, PersistenceCallback<B> callback);

    public abstract void loadFromPersistence(LoadCallback2 callback);

    public abstract void markNeedDelete(List<B> list);

    /** Stops the automatic downloads and empties the task store. */
    public abstract void stopAndClear();

    public abstract boolean isAutoRunning();

    public abstract void setMaxParalleNum(int max);

    /** Applies update message `what` with its data to the tasks; false for a code it does not handle. */
    public abstract boolean handleMessage(ArrayList<B> list, int what, Object data);

    /** Applies update message `what` from the changed tasks to the tasks; false for a code it does not handle. */
    public abstract boolean handleMessageWithList(ArrayList<B> list, List<B> changed, int what);

    /** Deletes the tasks' local files later, off the caller's thread. */
    public abstract void deleteLocalFile(List<B> list, DeleteCallback<B> callback);

    /** Deletes the tasks' local files on the caller's thread. */
    public abstract boolean deleteLocalFileSync(List<B> list, DeleteCallback<B> callback);
}
