/*
 * Bridges the network library's plain response listener to an adapter-level HttpCallback for
 * callbacks that do not take headers. A response object goes straight to the callback, and an
 * HttpException is first turned into an HttpAdapterException by RequestConverter. Both paths check
 * that request and httpRequest are non-null before calling back.
 */
package app.network4;

import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;

import network.HttpCallback;
import network.ResponseListener;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class ListenerAdapter implements ResponseListener<Object> {
    public final RequestConverter converter;
    public final HttpRequest httpRequest;
    public final Request request;
    public final HttpCallback callback;

    public ListenerAdapter(RequestConverter converter, HttpRequest httpRequest, Request request, HttpCallback httpCallback) {
        this.converter = converter;
        this.httpRequest = httpRequest;
        this.request = request;
        this.callback = httpCallback;
    }

    @Override
    public final void onErrorResponse(HttpException httpException) {
        Request request = this.request;
        HttpRequest httpRequest = this.httpRequest;
        // These two calls throw NullPointerException if either was null, so the callback is never
        // reached in that case.
        request.getClass();
        httpRequest.getClass();
        // The converted exception carries the network response fields, when present, plus the
        // request's error code.
        HttpAdapterException adapterException = RequestConverter.convertException(this.converter, httpException, this.request);
        this.callback.onErrorResponse(adapterException);
    }

    @Override
    public final void onResponse(Object obj) {
        Request request = this.request;
        HttpRequest httpRequest = this.httpRequest;
        request.getClass();
        httpRequest.getClass();
        // The object is passed as is; any typing comes from the parser and response type set on
        // the request.
        this.callback.onResponse(obj);
    }
}
