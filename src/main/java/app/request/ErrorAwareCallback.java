/*
 * Callback that receives either a typed result or an HttpException.
 */
package app.request;

import org.velreren.net.exception.HttpException;

public interface ErrorAwareCallback<T> {
    void onSuccess(T result);

    void onError(HttpException error);
}
