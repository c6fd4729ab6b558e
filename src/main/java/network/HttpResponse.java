package network;

import org.velreren.net.exception.HttpException;

/**
 * Outcome of an executed request: the parsed result, or the exception that ended it, and the HTTP
 * status code (0 when none came back).
 */
public final class HttpResponse<T> {
    public final T result;
    public final HttpException exception;
    public final int code;

    public HttpResponse(T result, HttpException exception, int code) {
        this.result = result;
        this.exception = exception;
        this.code = code;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "HttpResponse(result=" + result + ")" : "HttpResponse(exception=" + exception + ")";
    }
}
