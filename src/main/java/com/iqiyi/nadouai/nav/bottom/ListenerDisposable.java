/*
 * Effect result that detaches the key-event callback from the given NavigationEventBus on dispose
 * by setting it to null. A null bus is ignored.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.DisposableEffectResult;

public final class ListenerDisposable implements DisposableEffectResult {
    public final NavigationEventBus listener;

    public ListenerDisposable(NavigationEventBus listener) {
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        NavigationEventBus listener = this.listener;
        if (listener != null) {
            listener.setOnKeyEvent(null);
        }
    }
}
