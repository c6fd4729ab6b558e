/*
 * React Native event that reports a pull-to-refresh header state to the JavaScript side under the
 * name "onHeaderRefresh".
 */
package app.react.pulltorefresh;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * 下拉刷新事件
 */
public final class HeaderRefreshEvent extends Event<HeaderRefreshEvent> {

    public final int refreshStatus;

    public HeaderRefreshEvent(int viewId,int refreshStatus) {
        super(viewId);
        this.refreshStatus = refreshStatus;
    }

    @Override
    public String getEventName() {
        return "onHeaderRefresh";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        // The status is one of the codes dispatched by PullToRefreshView: 0 reset, 1 pulling, 2
        // release to refresh, 3 refreshing.
        map.putInt("refreshStatus", this.refreshStatus);
        rctEventEmitter.receiveEvent(this.getViewTag(), getEventName(), map);
    }
}
