/*
 * Contract for a download task queue holding tasks of bean type B. Callers add, remove, reorder
 * and query tasks by id, tune task count and priority, control the whole queue with init, pause
 * and resume, and get events through the DownloadListener2 given to setListener.
 */
package download.task2;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface DownloadView<B extends XTaskBean> {

    // ==================== 任务列表相关 ====================

    ArrayList getTasks();

    boolean addTasks(ArrayList tasks);

    boolean removeTasks(List<String> ids);

    boolean removeTask(String id);

    boolean deletePendingDownload(String id);

    boolean moveTask(ArrayList tasks, Integer position);


    // ==================== 任务状态查询 ====================

    boolean isTaskDownloading(String id);

    boolean hasTaskRunning();

    boolean isDownloading();

    boolean isPaused();

    boolean isAllPaused();


    // ==================== 设置相关 ====================

    void setMaxTasks(int count);

    void setPriority(int priority);

    void setListener(DownloadListener2<B> listener);


    // ==================== 控制方法 ====================

    void init();

    void pause();

    void resume();
}
