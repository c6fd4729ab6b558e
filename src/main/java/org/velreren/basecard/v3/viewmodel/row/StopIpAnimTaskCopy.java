package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.card.v3.R;

import app.zaldaza.ExceptionUtils2;
import taskmanager.TaskConfig;

/**
 * Marks the IP-animation task finished in the task graph, which starts the tasks waiting on it;
 * exceptions are reported and not rethrown.
 */
public final class StopIpAnimTaskCopy implements Runnable
{

    public StopIpAnimTaskCopy()
    {
    }

    @Override
    public final void run()
    {
        try
        {
            TaskConfig.Registry.INSTANCE.finish(R.id.task_id_ip_anim_finish);
            return;
        } catch (Exception e)
        {
            ExceptionUtils2.reportException(e);
        }
    }
}
