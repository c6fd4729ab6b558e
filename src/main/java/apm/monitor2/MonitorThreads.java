/*
 * Starts a dedicated HandlerThread when the class loads and exposes its Handler through holder.
 * LooperPrinter, Sampler and ActivityLifecycleTracker post their delayed tasks there, which keeps
 * sampling off the watched main thread.
 */
package apm.monitor2;

import android.os.Handler;
import android.os.HandlerThread;

public final class MonitorThreads {


    public static final MonitorThreads.HandlerHolder holder;


    static {
        MonitorThreads.HandlerHolder handlerHolder = new MonitorThreads.HandlerHolder();
        handlerHolder.handler = null;
        HandlerThread loopThread = new HandlerThread("QYApm-loop");
        loopThread.start();
        handlerHolder.handler = new Handler(loopThread.getLooper());
        holder = handlerHolder;

        HandlerThread miscThread = new HandlerThread("QYApm-writer");
        miscThread.start();
        new Handler(miscThread.getLooper());
    }


    public static final class HandlerHolder {
        public Handler handler;
    }

}
