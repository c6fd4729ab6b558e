package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.card.v3.R;

import app.zaldaza.ExceptionUtils2;
import task.TaskCenter;
import task.TaskConfig;
import task.TaskHelper;

/**
 * Marks the IP-animation task finished in the default config, dispatches it on that config's
 * handler, then notifies; exceptions are reported and not rethrown.
 */
public final class StopIpAnimTask implements Runnable
{

    public StopIpAnimTask()
    {
    }

    @Override
    public final void run()
    {
        try
        {
            int task_id_ip_anim_finish = R.id.task_id_ip_anim_finish;
            TaskConfig config = TaskCenter.defaultConfig;
            config.finishTask(task_id_ip_anim_finish);
            config.dispatcher.dispatch(task_id_ip_anim_finish, config.handler);
            TaskHelper.notifyFinish(null, task_id_ip_anim_finish);
            return;
        } catch (Exception e)
        {
            ExceptionUtils2.reportException(e);
        }
    }
}
