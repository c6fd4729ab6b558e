/*
 * React Native UI event that sends a status string to JavaScript under the name
 * "animationStateEvent" for the view with the given tag.
 */
package com.velreren.calrovia.lottie;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class AnimationStateEvent extends Event<AnimationStateEvent> {

    public WritableMap eventMap;

    public final String status;//状态
    public AnimationStateEvent(
            int viewTag, String status) {
        super(viewTag);
        this.status = status;
    }

    @Override
    public final String getEventName() {
        return "animationStateEvent";
    }

    @Override
    public final void dispatch(RCTEventEmitter rctEventEmitter) {
            // The map is created on first dispatch and reused after that, with its "status" entry
            // set again on each dispatch.
            if (eventMap == null) {
                eventMap = Arguments.createMap();
            }
            eventMap.putString("status", status);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventMap);
    }
}
