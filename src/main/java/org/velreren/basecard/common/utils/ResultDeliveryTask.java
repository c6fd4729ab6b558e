/*
 * Carries one callback with its exception and result, so deliverResult can post them to the main
 * thread, where execute passes both to onError.
 */
package org.velreren.basecard.common.utils;

import player.callback.ErrorCallback;
import job.queue.SafeRunnable;

public final class ResultDeliveryTask<T> extends SafeRunnable {
    public final ErrorCallback<T> callback;
    public final Exception exception;
    public final T result;

    public ResultDeliveryTask(ErrorCallback<T> callback, Exception exception, T result) {
        this.callback = callback;
        this.exception = exception;
        this.result = result;
    }

    @Override
    public final void execute() {
        callback.onError(exception, result);
    }
}
