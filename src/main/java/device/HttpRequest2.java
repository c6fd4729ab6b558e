/*
 * Public, mutable holder for one HTTP request: URL, params, body or payload, headers, method,
 * timeout, retries, cache flag, and the parser and callback for the reply.
 */
package device;

import java.util.AbstractMap;
import java.util.HashMap;

public final class HttpRequest2<T> {
    public String url;

    public AbstractMap params;

    public String body;

    public Object payload;

    public String mimeType;

    public HashMap headers;

    public ResultCallback callback;

    public JsonParser parser;

    public int method;

    public int retryCount;

    public int timeout;

    public boolean cacheable;

    public boolean cancelled = false;

    @Override
    public String toString() {
        // Prints only url, payload under the label h, and params.
        return "HttpRequest{u='" + url + "', h=" + payload + ", p=" + this.params + "}";
    }
}
