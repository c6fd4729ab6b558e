/*
 * Receives either a result object or an HttpException from a forwarder.
 */
package app.request;

import org.velreren.net.exception.HttpException;

public interface ResultCallback<T> {
    void onResult(T object);

    void onError(HttpException error);
}
