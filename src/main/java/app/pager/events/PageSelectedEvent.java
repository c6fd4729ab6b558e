/*
 * Records which page index a pager view settled on. On dispatch, it sends that index to JavaScript
 * as a topPageSelected event whose map holds a single position integer.
 */
package app.pager.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class PageSelectedEvent extends Event<PageSelectedEvent> {
    public final int position;

    public PageSelectedEvent(int viewId, int position) {
        super(viewId);
        this.position = position;
    }

    @Override
    public String getEventName() {
        return "topPageSelected";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The view tag given to the constructor tells receiveEvent which component gets the event.
        int viewId = this.getViewTag();
        WritableMap map = Arguments.createMap();
        map.putInt("position", this.position);
        rctEventEmitter.receiveEvent(viewId, "topPageSelected", map);
    }
}
