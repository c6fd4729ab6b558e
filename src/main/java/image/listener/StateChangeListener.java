/*
 * Forwards every state change to the sink as notifyState(state, 1) with the state given at
 * construction, whatever code, message, success flag or extra arrives.
 */
package image.listener;

import imagestate.RequestListener2;
import imagestate.RequestState;
import imagestate.StateSink;

public final class StateChangeListener implements RequestListener2 {

    public final RequestState state;
    public final StateSink sink;

    public StateChangeListener(RequestState state, StateSink sink) {
        this.state = state;
        this.sink = sink;
    }

    @Override
    public void onStateChanged(int code, String message, boolean success, String extra) {
        sink.notifyState(state, 1);
    }
}
