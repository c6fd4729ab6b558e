/*
 * Runnable that passes its stored HttpException to the callback's onError when run; the forwarders
 * post it to the main handler.
 */
package app.request;

import org.velreren.net.exception.HttpException;

public final class ErrorTask implements Runnable {
    public final ResultCallback callback;
    public final HttpException error;

    public ErrorTask(ResultCallback callback, HttpException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
