/*
 * Cleanup result for a disposable effect tied to a possibly null NavigationEventBus. Compose calls
 * dispose when the effect leaves composition.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.DisposableEffectResult;

public final class NavDisposableEffect implements DisposableEffectResult {
    public final NavigationEventBus state;

    public NavDisposableEffect(NavigationEventBus state) {
        this.state = state;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        NavigationEventBus navigationEventBus = this.state;
        // The null check lets an effect created without a bus be disposed without error.
        if (navigationEventBus != null) {
            navigationEventBus.getClass();
        }
    }
}
