/*
 * Runs one of two jobs chosen by type: 0 sends item-show pingbacks for a MessageCenterFragment
 * once scrolling stops, and any other value scans SD cards using the target as a Context.
 */
package app.messagecenter;

import android.content.Context;
import android.os.Process;

import app.debug.EvvolioLog;
import org.velreren.basecore.storage.StorageCheckor;

/**
 * 滚动停止任务
 */
public final class ScrollStopRunnable implements Runnable {
    public final int type;
    public final Object target;
    
    public ScrollStopRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (type) {
            case 0:
                MessageCenterFragment fragment = (MessageCenterFragment) target;
                // 滚动停止后，检查可见区域的事件
                EvvolioLog.debugWithTag("IMMessageCenterFragment", "Scroll stopped, checking visible items");
                fragment.sendItemShowPingbacks();
                break;
            default:
                Context context = (Context) target;
                // The new name and background priority apply to whichever thread runs this, and
                // they stay after run returns.
                Thread.currentThread().setName("sdcard-scan");
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StorageCheckor.scanSDCards(context);
                break;
        }
    }
}
