package network;

import org.velreren.net.exception.HttpException;

/**
 * Result callback of a network request: the parsed response, or the failure.
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(HttpException exception);
}
