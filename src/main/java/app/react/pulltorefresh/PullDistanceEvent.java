/*
 * React Native event that reports the current pull distance of the header to the JavaScript side.
 */
package app.react.pulltorefresh;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * 下拉距离事件
 */
public final class PullDistanceEvent extends Event<PullDistanceEvent> {

    public final int distance;

    public PullDistanceEvent(int viewId, int distance) {
        super(viewId);
        this.distance = distance;
    }

    @Override
    public String getEventName() {
        return "onPull";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        // The map key "onPullDistance" differs from the event name "onPull". JavaScript reads the
        // distance under this key.
        map.putInt("onPullDistance", this.distance);
        rctEventEmitter.receiveEvent(this.getViewTag(), getEventName(), map);
    }
}
