/*
 * Moves delivery of a job's result from the worker thread to the main looper, checking
 * cancellation again when the posted message runs, so a job cancelled meanwhile never reaches
 * onPostExecutor.
 */
package org.velreren.basecore.jobquequ;

import android.os.Handler;
import android.os.Looper;

/**
 * A job whose result reaches {@link #onPostExecutor} on the main thread.
 */
public abstract class AsyncJob<T> extends Job<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected AsyncJob(Class<T> resultType) {
        super(resultType);
    }

    protected AsyncJob(Params params, Class<T> resultType) {
        super(params, resultType);
    }

    @Override
    protected void deliver(final T result) {
        MAIN.post(() -> {
            if (!cancelled) {
                onPostExecutor(result);
            }
        });
    }
}
