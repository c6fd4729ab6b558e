/*
 * React Native event for the view whose tag is passed to the constructor. It is dispatched to
 * JavaScript under the name topRequestClose, with no payload, through the emitter's receiveEvent.
 */
package react.screen;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class RequestCloseEvent extends Event<RequestCloseEvent> {
    public RequestCloseEvent(final int n) {
        super(n);
    }

    @Override
    public final String getEventName() {
        return "topRequestClose";
    }


    @Override
    public final void dispatch(final RCTEventEmitter rcteventEmitter) {
        rcteventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), null);
    }
}
