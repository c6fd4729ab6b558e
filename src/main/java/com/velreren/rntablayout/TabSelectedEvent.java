/*
 * Carries a tab position from native code to JavaScript as a tabSelected event on the view with
 * the given tag, sending the position as a one-entry map.
 */
package com.velreren.rntablayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class TabSelectedEvent
        extends Event<TabSelectedEvent> {

  public final int position;

  public TabSelectedEvent(int viewId, int position) {
    super(viewId);
    this.position = position;
  }

  @Override
  public final String getEventName() {
    return "tabSelected";
  }

  @Override
  public final void dispatch(RCTEventEmitter rctEventEmitter) {
      int viewTag = getViewTag();
      WritableMap eventData = Arguments.createMap();
      eventData.putInt("position", position);
      // The name passed here must stay equal to getEventName, so the JavaScript side receives the
      // event under the same key it registered.
      rctEventEmitter.receiveEvent(viewTag, "tabSelected", eventData);
  }
}
