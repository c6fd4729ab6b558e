/*
 * Event that reports a drawer's new state as an integer. The constructor takes the view tag and
 * the state, and dispatch sends them to the JavaScript side as "topDrawerStateChanged" with a
 * "drawerState" entry.
 */
package drawer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class DrawerStateEvent extends Event<DrawerStateEvent> {
    public final int drawerState;

    @Override
    public final void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap createMap = Arguments.createMap();
        // The int is sent as a double, so a state of 2 reaches JavaScript as the number 2.0.
        createMap.putDouble("drawerState", this.drawerState);
        rctEventEmitter.receiveEvent(viewTag, "topDrawerStateChanged", createMap);
    }

    @Override
    public final short getCoalescingKey() {
        // A constant key, so successive state events for the same view are not told apart by
        // state.
        return 0;
    }

    @Override
    public final String getEventName() {
        return "topDrawerStateChanged";
    }

    public DrawerStateEvent(int i, int i2) {
        super(i);
        this.drawerState = i2;
    }
}
