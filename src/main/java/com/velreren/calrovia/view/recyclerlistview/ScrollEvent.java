/*
 * Carries a ReactRecyclerView scroll to JavaScript as "onScrolled", sending the map a caller
 * placed in param as the event data.
 */
package com.velreren.calrovia.view.recyclerlistview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** "onScrolled" of a ReactRecyclerView; param holds the visible positions and offsets. */
public final class ScrollEvent extends Event<ScrollEvent> {

    public WritableMap param;

    public ScrollEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onScrolled";
    }

    @Override
    protected WritableMap getEventData() {
        // A null param yields a new empty map, so JavaScript still gets an object.
        return param != null ? param : Arguments.createMap();
    }
}
