/*
 * Carries a pager's current page and fractional scroll offset for one view. When dispatched, it
 * sends them to JavaScript as a topPageScroll event with position and offset keys.
 */
package app.pager.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class PageScrollEvent extends Event<PageScrollEvent> {
    public final int position;
    public final float offset;

    public PageScrollEvent(int viewId, int position, float offset) {
        super(viewId);
        this.position = position;
        // NaN or infinite offsets become 0, so an offset computed as 1f/0f is stored as 0.0 and
        // not as Infinity.
        this.offset = !Float.isInfinite(offset) && !Float.isNaN(offset) ? offset : 0.0F;
    }

    @Override
    public String getEventName() {
        return "topPageScroll";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewId = this.getViewTag();
        WritableMap map = Arguments.createMap();
        map.putInt("position", this.position);
        map.putDouble("offset", (double)this.offset);
        rctEventEmitter.receiveEvent(viewId, "topPageScroll", map);
    }
}
