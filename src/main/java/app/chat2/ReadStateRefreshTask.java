/*
 * Sends a clear-event notice for userId, as its decimal string, through ChatHandler. It does this
 * only once HCSDK reports init and has an SDK context; otherwise it does nothing.
 */
package app.chat2;

import com.iqiyi.hcim.core.im.HCSDK;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;

import lock.LockHolder;

/**
 * 用户刷新任务
 *
 * <p>仅 {@code HCSDK} 已初始化且 SDK 上下文非空时才刷新。</p>
 */
public final class ReadStateRefreshTask implements Runnable {

    /** 用户ID */
    public final long userId;

    public ReadStateRefreshTask(long userId) {
        this.userId = userId;
    }

    @Override
    public final void run() {
        // SDK未初始化时不刷新
        if (!HCSDK.INSTANCE.hasInit() || HCSDK.INSTANCE.getSDKContext() == null) {
            return;
        }
        ReentrantReadWriteLock lock = LockHolder.LOCK;
        ChatHandler.sendClearEventNotice(QyContext.getAppContext(), String.valueOf(userId));
    }
}
