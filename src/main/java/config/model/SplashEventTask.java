/*
 * Task that posts itself as an event through EventBusHelper. Launcher either schedules it under
 * the splash task id with a delayMillis of 350 through execute(), or posts it immediately on the
 * calling thread.
 */
package config.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.R;

import app.events2.EventBusHelper;
import task.BackgroundTask;

/**
 * 发送开屏事件的任务
 */
@StabilityInferred(parameters = 0)
public final class SplashEventTask extends BackgroundTask {
    public static final class Launcher {
        public static void launch(boolean delayed) {
            EventBusHelper eventBusHelper = EventBusHelper.getInstance();
            eventBusHelper.getClass();
            SplashEventTask task = new SplashEventTask();
            // When delayed is false, no task id or delay is set and doTask runs synchronously.
            if (delayed) {
                task.setTaskId(R.id.task_post_splash_event);
                task.delayMillis = 350;
                task.execute();
                return;
            }
            task.doTask();
        }
    }

    @Override
    public void doTask() {
        EventBusHelper eventBusHelper = EventBusHelper.getInstance();
        eventBusHelper.post2(this);
    }
}
