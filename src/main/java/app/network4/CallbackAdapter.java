/*
 * Bridges the network library's header-carrying listener to an adapter-level HttpCallback. Success
 * hands the parsed object and the response headers to the callback, and failure converts the
 * HttpException into an HttpAdapterException through RequestConverter before passing it on.
 */
package app.network4;

import com.velreren.net.adapter.HttpAdapterException;

import java.util.List;
import java.util.Map;

import net.bridge.HeaderAwareCallback;
import network.HttpCallback;
import net.listener.BaseResponseListener;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class CallbackAdapter extends BaseResponseListener<Object> {
    public final RequestConverter converter;
    public final HttpCallback callback;
    public final Request request;

    public CallbackAdapter(RequestConverter converter, HttpCallback callback, Request request) {
        this.converter = converter;
        this.callback = callback;
        this.request = request;
    }

    /**
     * The cast assumes the callback is a HeaderAwareCallback; RequestConverter.execute only builds
     * this adapter in that case, and any other callback would throw ClassCastException here.
     */
    @Override
    public final void onSuccess(Object obj, Map<String, List<String>> map) {
        ((HeaderAwareCallback) this.callback).onResponseWithHeaders(obj, map);
    }

    @Override
    public final void onErrorResponse(HttpException httpException) {
        // The request is passed so the converted exception can take its errno from the request's
        // errorCode.
        HttpAdapterException adapterException = RequestConverter.convertException(this.converter, httpException, this.request);
        this.callback.onErrorResponse(adapterException);
    }
}
