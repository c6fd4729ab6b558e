package net.listener;

import com.android.volley.Cache;
import com.android.volley.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.callback.ResponseAwareListener;
import net.rentarex.Response2;
import network.ResponseListener;

/**
 * A request callback whose success carries the response headers with the parsed data:
 * app.net.executor.ResponseDelivery hands it the whole response, whose cache entry holds the
 * headers (none when the response has no entry).
 */
public abstract class BaseResponseListener<T> implements ResponseListener<T>, ResponseAwareListener {

    public abstract void onSuccess(T data, Map<String, List<String>> headers);

    @Override
    public void onResponse(T response) {
        onSuccess(response, new HashMap<String, List<String>>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleResponse(Response2 response) {
        if (!response.isSuccessful()) {
            onErrorResponse(response.error);
            return;
        }
        Map<String, List<String>> headers = new HashMap<>();
        Cache.Entry entry = response.listener;
        if (entry != null && entry.allResponseHeaders != null) {
            for (Header header : entry.allResponseHeaders) {
                List<String> values = headers.get(header.getName());
                if (values == null) {
                    values = new ArrayList<>();
                    headers.put(header.getName(), values);
                }
                values.add(header.getValue());
            }
        }
        onSuccess((T) response.body, headers);
    }
}
