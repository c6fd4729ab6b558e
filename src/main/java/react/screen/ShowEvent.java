/*
 * React Native event for the view whose tag is given to the constructor, delivered to JavaScript
 * as topShow with no payload through the emitter's receiveEvent.
 */
package react.screen;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class ShowEvent extends Event<ShowEvent> {
    public ShowEvent(final int n) {
        super(n);
    }

    @Override
    public final String getEventName() {
        return "topShow";
    }


    @Override
    public final void dispatch(final RCTEventEmitter rcteventEmitter) {
        rcteventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), null);
    }
}
