/*
 * Handles tasks a thread pool rejects by logging a warning; the task is dropped without running or
 * throwing.
 */
package org.velreren.video.router.utils;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import debug.DebugLog;

public final class RejectedTaskLogger implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // When debug logging is off, rejections pass silently.
        if (DebugLog.enabled) {
            Log.w("DefaultThreadPool", "rejectedExecution");
        }
    }
}
