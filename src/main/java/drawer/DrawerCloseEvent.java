/*
 * Event fired for a drawer view when it closes: it sends "topDrawerClose" with an empty payload to
 * the JavaScript side, addressed by the view tag given to the constructor.
 */
package drawer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class DrawerCloseEvent extends Event<DrawerCloseEvent> {
    @Override
    public final void dispatch(RCTEventEmitter rctEventEmitter) {
        // The name sent here has to match getEventName, so both must be changed together.
        rctEventEmitter.receiveEvent(getViewTag(), "topDrawerClose", Arguments.createMap());
    }

    @Override
    public final short getCoalescingKey() {
        // The key is constant, so every close event gets the same coalescing key and no
        // per-instance data is used to tell them apart.
        return 0;
    }

    @Override
    public final String getEventName() {
        return "topDrawerClose";
    }

    public DrawerCloseEvent(int i) {
        super(i);
    }
}
