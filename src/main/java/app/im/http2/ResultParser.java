package app.im.http2;

/**
 * Turns a raw JSON response string into a typed result for one endpoint.
 */
public interface ResultParser<T> {
    public T parse(String jsonString);
}
