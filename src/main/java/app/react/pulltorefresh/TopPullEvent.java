/*
 * React Native event named "topPullToRefresh" that carries a type string to the JavaScript side.
 */
package app.react.pulltorefresh;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * 顶部下拉事件
 */
public final class TopPullEvent extends Event<TopPullEvent> {

    /**
     * Set by the caller before dispatch. If it is never set, the map carries a null "type".
     */
    public String type;

    public TopPullEvent(int viewId) {
        super(viewId);
    }

    /**
     * Every event of this type for the same view uses key 0, so the dispatcher may merge queued
     * events and deliver only the latest.
     */
    @Override
    public short getCoalescingKey() {
        return 0;
    }

    @Override
    public String getEventName() {
        return "topPullToRefresh";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putString("type", type);
        rctEventEmitter.receiveEvent(this.getViewTag(), getEventName(), map);
    }
}
