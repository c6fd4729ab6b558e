package com.velreren.calrovia.view.recyclerlistview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/**
 * "onUpdateView" of a ReactCellView (the one event ReactCellViewManager exports): the cell is now
 * bound to position, so JavaScript renders that item into it. type is 0 for a list cell bound by
 * the adapter and 1 for a sticky header cell.
 */
public final class CellViewEvent extends Event<CellViewEvent> {

    private final int position;
    private final int type;

    public CellViewEvent(int viewTag, int position, int type) {
        super(viewTag);
        this.position = position;
        this.type = type;
    }

    @Override
    public String getEventName() {
        return "onUpdateView";
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap data = Arguments.createMap();
        data.putInt("position", position);
        data.putInt("type", type);
        return data;
    }
}
