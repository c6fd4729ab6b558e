/*
 * Runs one background thread, started by the static initializer when the class is first
 * initialized, that blocks on a ten-slot queue of InflateRequest objects. Each request taken ends
 * in a logged exception that is rethrown, so the loop handles at most one request before the
 * thread exits.
 */
package player.inflate;

import androidx.core.util.Pools;

import java.util.concurrent.ArrayBlockingQueue;

import player.log.PlayerLog;

/**
 * 异步Inflate线程
 */
public final class AsyncInflateThread extends Thread {

    /** 读取此字段即可触发类初始化并启动线程 */
    public static final int initFlag;

    /** 异步inflate请求队列 */
    public ArrayBlockingQueue<InflateRequest> requestQueue;

    /**
     * 初始化时启动线程
     */
    static {
        // Assigned here rather than at the declaration, so the field is not a compile-time
        // constant and a read from another class cannot be inlined; that read forces this block to
        // run.
        initFlag = 0;
        final AsyncInflateThread instance = new AsyncInflateThread();
        instance.requestQueue = new ArrayBlockingQueue<InflateRequest>(10);
        new Pools.SynchronizedPool<InflateRequest>(10);
        instance.start();
    }

    @Override
    public void run() {
        InflateRequest request;
        while (true) {
            try {
                request = requestQueue.take();
            } catch (InterruptedException ex) {
                // Odd, just continue
                PlayerLog.logDebug("PlayerAsyncLayoutInflater", ex);
                continue;
            }
            try {
                // 请求无法在后台inflate，总是失败
                throw null;
            } catch (RuntimeException ex) {
                PlayerLog.logRemote("PlayerAsyncLayoutInflater", "Failed to inflate resource in the background! Retrying on the UI thread", ex);
                // 重试同样失败，线程随之结束
                throw null;
            }
        }
    }
}
