/*
 * Wraps a pager scroll-state string for one view. When the event dispatcher calls dispatch, it
 * emits the string to JavaScript as topPageScrollStateChanged under the pageScrollState key.
 */
package app.pager.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class PageScrollStateEvent extends Event<PageScrollStateEvent> {
    public final String pageScrollState;

    @Override
    public String getEventName() {
        return "topPageScrollStateChanged";
    }

    public PageScrollStateEvent(int viewTag, String pageScrollState) {
        super(viewTag);
        this.pageScrollState = pageScrollState;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = this.getViewTag();
        WritableMap map = Arguments.createMap();
        map.putString("pageScrollState", this.pageScrollState);
        // The event name passed here repeats getEventName, so the two must be changed together.
        rctEventEmitter.receiveEvent(viewTag, "topPageScrollStateChanged", map);
    }
}
