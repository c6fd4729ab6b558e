package network;

import com.velreren.net.adapter.HttpAdapterException;

/**
 * Result callback of a com.velreren.net.adapter.HttpRequest: the parsed response, or the failure.
 */
public interface HttpCallback<T> {
    void onResponse(T response);

    void onErrorResponse(HttpAdapterException exception);
}
