/*
 * Wraps a no-argument callback so that focus is dropped before it runs: each call clears focus
 * through the stored FocusManager, then invokes onAction, and returns Unit.
 */
package com.iqiyi.nadouai.search.view;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusClearAction implements Function0 {
    public final FocusManager focusManager;
    public final Function0 onAction;

    public FocusClearAction(FocusManager focusManager, Function0 onAction) {
        this.focusManager = focusManager;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        // Passing false asks for a normal, unforced clear, and it happens before onAction so the
        // action already runs with focus released.
        this.focusManager.clearFocus(false);
        this.onAction.invoke();
        return Unit.INSTANCE;
    }
}
