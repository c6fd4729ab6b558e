/*
 * Handles tasks that a thread pool refuses by only logging the rejection; the refused runnable is
 * neither run nor retried.
 */
package com.velreren.share.helper;

import share.log.ShareLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class GifRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        ShareLog.log("{ShareGifHelper}", "rejectedExecution");
    }
}
