package net.callback;

import net.rentarex.Response2;

/**
 * A request callback that gets the whole response instead of only the parsed data
 * (app.net.executor.ResponseDelivery hands it over in place of onResponse).
 */
public interface ResponseAwareListener {
    void handleResponse(Response2 response);
}
