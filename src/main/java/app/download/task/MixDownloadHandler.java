/*
 * Retries request steps of a MixDownloadTask on the given Looper. Message 1 carries an
 * IfaceCallback and restarts the video request, message 3 carries a DashCallback and restarts the
 * dash task, each only while that callback is still active; otherwise the retry is dropped with a
 * log line. Other message codes are ignored.
 */
package app.download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import debug.DebugLog;

public final class MixDownloadHandler extends Handler
{
    public final MixDownloadTask task;

    public MixDownloadHandler(MixDownloadTask task, Looper loop)
    {
        super(loop);
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:

                MixDownloadTask.IfaceCallback ifaceCallback = (MixDownloadTask.IfaceCallback)msg.obj;
                // The active flag is read when the message is handled, so a callback deactivated
                // after posting is not retried.
                if (ifaceCallback.active)
                {
                    DebugLog.infoObject("重试请求下载方式，开始发送iface请求!", "MixDownloadTask");
                    task.startVideoRequest(ifaceCallback);
                } else
                    DebugLog.infoObject("重试请求下载方式，但是被暂停!", "MixDownloadTask");
                break;
            case 3:
                MixDownloadTask.DashCallback dashCallback = (MixDownloadTask.DashCallback) msg.obj;
                if (dashCallback.active){
                    DebugLog.infoObject("重试请求下载方式，开始发送dash请求!", "MixDownloadTask");
                    task.startDashTask(dashCallback);
                }
                else
                    DebugLog.infoObject("重试请求下载方式，但是被暂停!", "MixDownloadTask");
        }

    }
}
