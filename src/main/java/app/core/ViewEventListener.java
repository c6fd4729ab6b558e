package app.core;

import com.facebook.react.uimanager.events.Event;

/**
 * Receives each React Native uimanager Event passed to onEvent.
 */
public interface ViewEventListener {
    public void onEvent(Event event);
}
