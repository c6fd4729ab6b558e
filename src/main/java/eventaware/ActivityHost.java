package eventaware;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * Receives the events that a React view's JS sends to its host (the view's activity, fragment or
 * set listener).
 */
public interface ActivityHost {
    void emitEvent(String eventName, ReadableMap params, Promise promise);
}
