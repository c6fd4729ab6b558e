/*
 * Carries a slider's new value, and whether the user caused it, to JavaScript as a React Native
 * "topChange" event, serialised as a map of target view tag, value and fromUser flag.
 */
package ui.slider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class ChangeEvent extends Event<ChangeEvent> {

    public final double value;
    public final boolean fromUser;

    public ChangeEvent(int viewTag, double value, boolean fromUser) {
        super(viewTag);
        this.value = value;
        this.fromUser = fromUser;
    }

    @Override
    public String getEventName() {
        return "topChange";
    }

    @Override
    public short getCoalescingKey() {
        // Every instance returns the same key, so changes for one view all share one coalescing
        // key.
        return 0;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());
        eventData.putDouble("value", value);
        eventData.putBoolean("fromUser", fromUser);

        return eventData;
    }
}
