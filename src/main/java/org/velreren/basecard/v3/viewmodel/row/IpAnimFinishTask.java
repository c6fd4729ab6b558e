package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.card.v3.R;

import app.zaldaza.ExceptionUtils2;
import taskmanager.TaskConfig;

public final class IpAnimFinishTask implements Runnable {

    @Override
    public void run() {
        try {
            // Marks the ip-anim task finished in the task graph, which starts the tasks waiting
            // on it.
            TaskConfig.Registry.INSTANCE.finish(R.id.task_id_ip_anim_finish);
        } catch (Exception e) {
            // Exceptions are reported rather than rethrown, so they do not reach the looper that
            // ran this task.
            ExceptionUtils2.reportException(e);
        }
    }
}
