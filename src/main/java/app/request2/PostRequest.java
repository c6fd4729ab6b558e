/*
 * Base class for form POST requests. A subclass supplies the URL, response type, parameters and
 * both result handlers. post builds a form body from getParams and sends it with one retry, and
 * results go straight to onResponse or onError. Unlike ApiRequest, the URL is neither signed nor
 * checked for null or empty.
 */
package app.request2;

import androidx.annotation.NonNull;

import app.request.DataParser;
import app.request.TpResponseForwarder;
import app.request.RequestTracker;
import app.request.ResultCallback;
import passport.request.FormRequestBody;

import java.util.HashMap;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public abstract class PostRequest<T> {
    @NonNull
    public abstract Class<T> getResponseType();

    public abstract String getUrl();

    public abstract void onResponse(T t);

    public abstract void onError(HttpException e);

    public PostCacheHolder cacheHolder;

    public PostRequest() {
    }

    public abstract HashMap getParams();

    public final void post() {
        String url = this.getUrl();
        if (cacheHolder == null) {
            cacheHolder = new PostCacheHolder();
        }
        RequestTracker tracker = new RequestTracker();

        // getParams is called once per post, before the request is built, and its map becomes the
        // form body.
        HashMap params = getParams();

        ResultCallback<T> callback = new ResultCallback<T>() {
            @Override
            public final void onResult(T t) {
                onResponse(t);
            }

            @Override
            public final void onError(HttpException e) {
                PostRequest.this.onError(e);
            }
        };

        Request.RequestBuilder<T> requestBuilder = new Request.RequestBuilder<>();
        requestBuilder.url(url);
        requestBuilder.analyticalEngine = false;
        // Responses are parsed by a DataParser over this request.
        requestBuilder.parser = new DataParser<>(this);
        requestBuilder.retry(1);
        requestBuilder.compressed = true;
        requestBuilder.method = Request.Method.POST;

        Request<T> request = requestBuilder.build(getResponseType());
        request.tag = "home";
        // The body is attached after build, and it has to be in place before sendRequest.
        request.body = new FormRequestBody(params);
        request.sendRequest(new TpResponseForwarder<>(tracker, true, callback));
    }
}
