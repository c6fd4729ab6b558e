/*
 * Handles messages on the looper it is given and switches the cube task's local log on or off by
 * passing true or false to GlobalCubeTask.setLocalLog.
 */
package app.download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import debug.DebugLog;

public final class TaskHandler extends Handler {
    public final GlobalCubeTask task;

    public TaskHandler(GlobalCubeTask globalCubeTask, Looper looper) {
        super(looper);
        this.task = globalCubeTask;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // 26 turns the cube's local log on, 27 turns it off
        switch (msg.what) {
            case 26:
                DebugLog.infoObject("enable_collect_log 开始", "GlobalCubeTask");
                this.task.setLocalLog("true");
                break;
            case 27:
                DebugLog.infoObject("enable_collect_log 结束", "GlobalCubeTask");
                this.task.setLocalLog("false");
                break;
        }
    }
}
