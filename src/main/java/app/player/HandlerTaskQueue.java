/*
 * Implements TaskScheduler over two Android Handlers: each main-queue call goes to mainHandler and
 * each work-queue call to workHandler. Both fields are public and never set here, so they must be
 * assigned before any method is called, or a NullPointerException follows.
 */
package app.player;

import android.os.Handler;

/**
 * 基于 Handler 的调度器。
 */
public final class HandlerTaskQueue implements TaskScheduler {

    /** 主线程 Handler */
    public Handler mainHandler;

    /** 工作线程 Handler */
    public Handler workHandler;

    @Override
    public final void postMain(Runnable r) {mainHandler.post(r);}

    /**
     * Passing null removes every pending callback and message on the work handler, including ones
     * not posted through this class.
     */
    @Override
    public final void clearWorkQueue() {workHandler.removeCallbacksAndMessages(null);}

    @Override
    public final void clearMainQueue() {mainHandler.removeCallbacksAndMessages(null);}

    @Override
    public final void postMainAtFront(Runnable r) {mainHandler.postAtFrontOfQueue(r);}

    @Override
    public final void cancelWork(Runnable r) {workHandler.removeCallbacks(r);}

    @Override
    public final void postWorkDelayed(Runnable r, long delay) {workHandler.postDelayed(r, delay);}

    @Override
    public final void cancelMain(Runnable r) {mainHandler.removeCallbacks(r);}

    @Override
    public final void postWork(Runnable r) {workHandler.post(r);}

    @Override
    public final void postMainDelayed(Runnable r, long delay) {mainHandler.postDelayed(r, delay);}
}
