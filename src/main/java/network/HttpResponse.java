package network;

import org.velreren.net.exception.HttpException;

/**
 * Outcome of an executed request: the parsed result, or the exception that ended it.
 */
public final class HttpResponse<T> {
    public final T result;
    public final HttpException exception;

    public HttpResponse(T result, HttpException exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "HttpResponse(result=" + result + ")" : "HttpResponse(exception=" + exception + ")";
    }
}
