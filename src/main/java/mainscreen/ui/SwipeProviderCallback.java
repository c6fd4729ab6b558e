/*
 * Receives a SwipeTouchHandler, installs it as the swipe manager's endState and logs the
 * registration; an argument of any other type fails with ClassCastException before any state
 * changes.
 */
package mainscreen.ui;

import com.iqiyi.nadouai.home.SwipeManager;
import com.iqiyi.nadouai.home.SwipeTouchHandler;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwipeProviderCallback implements Function1 {
    public final SwipeManager swipeManager;

    public SwipeProviderCallback(SwipeManager swipeManager) {
        this.swipeManager = swipeManager;
    }

    @Override
    public final Object invoke(Object provider) {
        SwipeTouchHandler innerHandler = (SwipeTouchHandler) provider;
        // Each call overwrites the previously installed handler.
        this.swipeManager.endState = innerHandler;
        DebugLog.debug("SwipeManager", "setCapabilityProvider: " + innerHandler);
        DebugLog.debug("MainActivity", "ISwipeCapabilityProvider registered");
        return Unit.INSTANCE;
    }
}
