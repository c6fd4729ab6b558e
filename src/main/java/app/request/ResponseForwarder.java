/*
 * Listener that relays a network result or an HttpException to a ResultCallback. When postToMain
 * is false it calls the callback directly on the calling thread. Otherwise it posts an ErrorTask
 * or a kind-0 DispatchTask to the main handler.
 */
package app.request;

import app.handler.MainHandler;

import org.velreren.net.exception.HttpException;

import network.ResponseListener;

public final class ResponseForwarder<T> implements ResponseListener<T> {
    public final boolean postToMain;
    public final ResultCallback<T> callback;

    public ResponseForwarder(RequestTracker tracker, boolean postToMain, ResultCallback<T> callback) {
        this.postToMain = postToMain;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpException error) {
        // When posted, the callback runs later on the main thread, after this method has returned.
        if (postToMain) {
            MainHandler.getMainHandler().post(new ErrorTask(callback, error));
        } else {
            callback.onError(error);
        }
    }

    @Override
    public void onResponse(T response) {
        if (postToMain) {
            MainHandler.getMainHandler().post(new DispatchTask(0, callback, response));
        } else {
            callback.onResult(response);
        }
    }
}
