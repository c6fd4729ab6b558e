package net.bridge;

import java.util.List;
import java.util.Map;

import network.HttpCallback;

/**
 * An HttpCallback that also wants the response headers: app/network4's RequestConverter hands such a
 * callback the parsed body together with the headers (CallbackAdapter) instead of onResponse alone.
 */
public interface HeaderAwareCallback<T> extends HttpCallback<T> {
    void onResponseWithHeaders(T response, Map<String, List<String>> headers);
}
