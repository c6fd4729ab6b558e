/*
 * Effect result that logs on dispose and calls cleanup on its BottomNavController, skipping the
 * call when the controller is null.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.DisposableEffectResult;

import debug.DebugLog;

public final class ScaffoldDisposer implements DisposableEffectResult {
    public final BottomNavController controller;

    public ScaffoldDisposer(BottomNavController controller) {
        this.controller = controller;
    }

    @Override
    public final void dispose() {
        DebugLog.debug("CMLifeView:BottomNav", "Scaffold disposed: cleaning up controller");
        BottomNavController bottomNavController = this.controller;
        if (bottomNavController != null) {
            bottomNavController.cleanup();
        }
    }
}
