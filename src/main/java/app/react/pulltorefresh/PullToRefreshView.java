/*
 * React view group that forwards header callbacks to JavaScript through the UIManager's event
 * dispatcher. State callbacks become HeaderRefreshEvents with codes 0 to 3, sent only when the
 * code changes. Each pull distance becomes a PullDistanceEvent without any filtering.
 */
package app.react.pulltorefresh;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.view.ReactViewGroup;
import com.velreren.calrovia.view.pulltorefresh.IPullToRefresh;

/**
 * 下拉刷新容器
 */
public final class PullToRefreshView extends ReactViewGroup implements IPullToRefresh {

    public final EventDispatcher eventDispatcher;
    /**
     * Starting at -1 ensures that the first state, whatever its code, is always dispatched.
     */
    public int lastState = -1;

    public PullToRefreshView(Context context) {
        super(context);
        // The cast requires the view to be created with a ReactContext; any other context throws
        // ClassCastException.
        final ReactContext reactContext = (ReactContext) getContext();
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        eventDispatcher = uiManager.getEventDispatcher();
    }

    @Override
    public void onHeaderReset() {
        dispatchState(0);
    }

    @Override
    public void onHeaderPulling() {
        dispatchState(1);
    }

    @Override
    public void onHeaderReleaseToRefresh() {
        dispatchState(2);
    }

    @Override
    public void onHeaderRefreshing() {
        dispatchState(3);
    }

    @Override
    public void onHeaderPull(float f) {
        // The float distance is truncated toward zero, so 12.7 is sent as 12. Every call sends an
        // event, even when the value repeats.
        PullDistanceEvent event = new PullDistanceEvent(getId(), (int) f);
        eventDispatcher.dispatchEvent(event);
    }

    /**
     * 派发状态
     */
    public final void dispatchState(int state){
        // Drops repeated states. For example, two onHeaderPulling calls in a row send one event
        // with code 1, and a later onHeaderReset sends code 0.
        if (state != lastState) {
            HeaderRefreshEvent stateEvent = new HeaderRefreshEvent(getId(), state);
            eventDispatcher.dispatchEvent(stateEvent);
            lastState = state;
        }
    }
}
