/*
 * Event that reports how far a drawer has slid. The constructor takes the view tag and a float
 * offset, and dispatch sends them to the JavaScript side as "topDrawerSlide" with an "offset"
 * entry.
 */
package drawer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class DrawerSlideEvent extends Event<DrawerSlideEvent> {
    /**
     * Stored as given, with no clamping or range check.
     */
    public final float offset;

    @Override
    public final void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap createMap = Arguments.createMap();
        // The float is widened to double for the map, so 0.25f arrives as 0.25, while values not
        // exact in binary may show extra digits.
        createMap.putDouble("offset", this.offset);
        rctEventEmitter.receiveEvent(viewTag, "topDrawerSlide", createMap);
    }

    @Override
    public final short getCoalescingKey() {
        // Every slide event shares key 0, so the offset plays no part in the coalescing key.
        return 0;
    }

    @Override
    public final String getEventName() {
        return "topDrawerSlide";
    }

    public DrawerSlideEvent(int i, float f) {
        super(i);
        this.offset = f;
    }
}
