/*
 * Carries one request to the listeners: type is fixed at construction, while key, promise and
 * params are assigned afterwards and can be reassigned.
 */
package app.event2;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * Note: this is mutable.
 */
public final class PendingRequest {

    public final int type;
    public String key;
    public Promise promise;
    public ReadableMap params;

    public PendingRequest(int type) {
        this.type = type;
    }

}
