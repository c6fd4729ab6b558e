package com.velreren.calrovia.view.recyclerlistview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** "onEndReached" of a ReactRecyclerView: the list can scroll no further down. */
public final class EndReachedEvent extends Event<EndReachedEvent> {

    public EndReachedEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onEndReached";
    }

    @Override
    protected WritableMap getEventData() {
        return Arguments.createMap();
    }
}
