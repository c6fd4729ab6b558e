package app.request;

import app.handler.MainHandler;

import org.velreren.net.exception.HttpException;

import app.request2.TypedRequestCallback;

/**
 * Forwards results and errors to the typed callback. With postToMain both are posted to the main
 * handler, so the callback runs on the main thread; otherwise it runs on the calling thread.
 */
public final class TpResponseForwarder implements net.listener.ResponseListener<Object> {
    public final boolean postToMain;
    public final TypedRequestCallback callback;

    public TpResponseForwarder(AuthTokenListener authTokenListener, boolean postToMain, TypedRequestCallback callback) {
        this.postToMain = postToMain;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpException error) {
        if (postToMain) {
            MainHandler.getMainHandler().post(new ErrorTask(callback, error));
        } else {
            callback.onError(error);
        }
    }

    @Override
    public void onResponse(Object response) {
        if (postToMain) {
            MainHandler.getMainHandler().post(new DispatchTask(0, callback, response));
        } else {
            callback.onResult(response);
        }
    }
}
