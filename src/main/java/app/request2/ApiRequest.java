/*
 * Base class for GET requests. A subclass supplies the URL and the response type, and load signs
 * the URL, appends internal_params from the cache holder, and sends the request. The response is
 * parsed by a ParseAdapter over this request. Results return through deliverSuccess or
 * deliverFailure, which pass them to the constructor's callback.
 */
package app.request2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request.ParseAdapter;
import app.request.RequestTracker;
import app.request.ResponseForwarder;
import app.request.ResultCallback;
import com.iqiyi.sns.publisher.api.utils.RequestSignUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public abstract class ApiRequest<T> {

    @NonNull
    public abstract Class<T> getResponseType();

    public abstract String getUrl();

    /**
     * May be null, in which case results are not delivered.
     */
    public final ErrorAwareCallback<T> callback;
    public CacheHolder cacheHolder;

    public ApiRequest(ErrorAwareCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Subclasses can override these hooks, since the ResultCallback built in load calls them
     * rather than the field.
     */
    public void deliverFailure(HttpException e) {
        ErrorAwareCallback<T> cb = callback;
        if (cb != null) cb.onError(e);
    }
    public void deliverSuccess(T data) {
        ErrorAwareCallback<T> cb = callback;
        if (cb != null) cb.onSuccess(data);
    }

    public final void load() {

        String url = getUrl();
        // A null URL returns before the holder or tracker is created. An empty URL returns later
        // at the isEmpty check, and nothing is sent in either case.
        if (url == null) return;

        // The holder is created on the first load and reused by later loads of the same object.
        if (cacheHolder == null) {
            cacheHolder = new CacheHolder();
        }
        CacheHolder holder = cacheHolder;

        RequestTracker tracker = new RequestTracker();

        ResultCallback<T> callback = new ResultCallback<T>() {
            @Override
            public final void onResult(T data) {
                deliverSuccess(data);
            }

            @Override
            public final void onError(HttpException e) {
                deliverFailure(e);
            }
        };

        if (TextUtils.isEmpty(url)) return;
        String signedUrl = RequestSignUtils.signUrl(url);

        // This expects holder.storage to be a HashMap and an "internal_params" entry, if present,
        // to be a LinkedHashMap. Otherwise the cast throws.
        LinkedHashMap interParams = (LinkedHashMap) ((HashMap) holder.storage).get("internal_params");
        // Parameters are appended only when the map exists and is non-empty. If isEmpty fails, the
        // map counts as empty and the signed URL is left unchanged.
        String realUrl = signedUrl;
        if (interParams != null) {
            boolean empty;
            try {
                empty = interParams.isEmpty();
            } catch (Exception e) {
                e.printStackTrace();
                empty = true;
            }
            if (!empty) {
                realUrl = StringUtils.appendParams(signedUrl, interParams);
            }
        }

        Request.RequestBuilder<T> requestBuilder = new Request.RequestBuilder<>();
        requestBuilder.url(realUrl);
        requestBuilder.analyticalEngine = false;
        // The cache key is the signed URL without the appended internal parameters.
        requestBuilder.cacheMode(Request.CACHE_MODE.ONLY_NET, signedUrl, -2147483648L);
        requestBuilder.parser = new ParseAdapter<>(this);
        // The request is sent as a compressed GET tagged "home" and retried up to 3 times.
        requestBuilder.retry(3);
        requestBuilder.method = Request.Method.GET;
        requestBuilder.compressed = true;

        Request<T> request = requestBuilder.build(getResponseType());
        request.tag = "home";
        request.sendRequest(new ResponseForwarder<>(tracker, true, callback));
    }
}
