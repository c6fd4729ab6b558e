package callback;

import java.util.Map;

import net.rentarex.Response2;
import network.ResponseListener;

/**
 * Request callback that also takes the response headers. A plain response (onResponse(T)) has no
 * headers and is passed on with null; a whole network response passes its body on when it
 * succeeded. Subclasses that override onNetworkResponse call it first.
 */
public abstract class RequestCallback implements ResponseListener<Object> {

    public abstract void onResponse(Object body, Map headers);

    @Override
    public void onResponse(Object response) {
        onResponse(response, null);
    }

    public void onNetworkResponse(Response2 response) {
        if (response != null && response.isSuccessful()) {
            onResponse(response.body, null);
        }
    }
}
