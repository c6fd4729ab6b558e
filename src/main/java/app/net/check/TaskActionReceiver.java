/*
 * Receives the broadcast sent when a download notification is tapped and starts the matching task
 * in DownloadManager again.
 */
package app.net.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.download.DownloadStarter;
import app.handler.MainHandler;

public final class TaskActionReceiver extends BroadcastReceiver {
    public final DownloadManager owner;

    public TaskActionReceiver(DownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A call off the main thread is reposted to the main handler, so the lookup and the start
        // run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(
                    this, context, intent));
        } else {
            String action = intent.getAction();

            // notificationAction is set here, because the manager registers this receiver only
            // after assigning it.
            if (this.owner.notificationAction.equals(action)) {
                String taskId = intent.getStringExtra("taskId");
                // 点击通知栏下载重新开始
                synchronized (this.owner) {
                    DownloadStarter starter = (DownloadStarter) this.owner.runningTasks.get(taskId);

                    if (starter != null) {
                        starter.start();
                    }
                }
            }

        }
    }
}
