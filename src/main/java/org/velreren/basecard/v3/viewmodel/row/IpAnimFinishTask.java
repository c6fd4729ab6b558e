package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.card.v3.R;

import app.zaldaza.ExceptionUtils2;
import tasks.TaskConfig;
import tasks.TaskHelper;
import tasks.TaskManager;

public final class IpAnimFinishTask implements Runnable {

    @Override
    public void run() {
        try {
            // The steps run in order: cancel the task, remove it from the store, then mark it
            // finished.
            int taskId = R.id.task_id_ip_anim_finish;
            TaskManager taskManager = TaskConfig.taskManager;
            taskManager.cancelTask(taskId);
            taskManager.taskStore.remove(taskId, taskManager.taskListener);
            TaskHelper.finishTask(null, taskId);
        } catch (Exception e) {
            // Exceptions are reported rather than rethrown, so they do not reach the looper that
            // ran this task.
            ExceptionUtils2.reportException(e);
        }
    }
}
