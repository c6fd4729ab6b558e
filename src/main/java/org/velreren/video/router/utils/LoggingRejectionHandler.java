/*
 * Drops any task a ThreadPoolExecutor rejects without running or rethrowing it, and writes a
 * warning to the log only when RouteLogger.debug is set.
 */
package org.velreren.video.router.utils;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.router2.RouteLogger;

public final class LoggingRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor threadPoolExecutor) {
        if (RouteLogger.debug) {
            Log.w("DefaultThreadPool", "rejectedExecution");
        }
    }
}
