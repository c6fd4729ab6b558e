/*
 * React Native event that carries a toggle's new value to JS under the name topChange, with a map
 * holding the view tag as target and the boolean as value.
 */
package app.ui.tint;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class ToggleChangeEvent extends Event<ToggleChangeEvent> {

   public final boolean value;

   public ToggleChangeEvent(int viewTag, boolean value) {
      super(viewTag);
      this.value = value;
   }

   @Override
   public String getEventName() {
      return "topChange";
   }

   @Override
   public short getCoalescingKey() {
      // A constant key means every event of this type from one view shares the same coalescing
      // key.
      return 0;
   }

   @Override
   public void dispatch(RCTEventEmitter rctEventEmitter) {
      int viewTag = getViewTag();
      String eventName = getEventName();

      WritableMap event = Arguments.createMap();
      event.putInt("target", getViewTag());
      event.putBoolean("value", value);

      rctEventEmitter.receiveEvent(viewTag, eventName, event);
   }
}
