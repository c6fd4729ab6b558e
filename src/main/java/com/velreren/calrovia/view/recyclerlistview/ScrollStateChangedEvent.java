/*
 * Reports a ReactRecyclerView scroll-state change to JavaScript as "onScrollStateChanged", putting
 * the state field into the event data under the key "state".
 */
package com.velreren.calrovia.view.recyclerlistview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** "onScrollStateChanged" of a ReactRecyclerView: the RecyclerView scroll state it moved to. */
public final class ScrollStateChangedEvent extends Event<ScrollStateChangedEvent> {

    /**
     * The constructor takes no state, so assign it before dispatching; otherwise JavaScript
     * receives 0.
     */
    public int state;

    public ScrollStateChangedEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onScrollStateChanged";
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap data = Arguments.createMap();
        data.putInt("state", state);
        return data;
    }
}
