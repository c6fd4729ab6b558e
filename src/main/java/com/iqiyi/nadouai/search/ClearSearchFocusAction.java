/*
 * Clears Compose focus and hides the software keyboard in one step, and returns Unit so it can be
 * passed where a no-argument Kotlin lambda is expected.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSearchFocusAction implements Function0 {
    public final FocusManager focusManager;
    public final SoftwareKeyboardController keyboardController;

    public ClearSearchFocusAction(final FocusManager focusManager, final SoftwareKeyboardController keyboardController) {
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
    }

    @Override
    public final Object invoke() {
        // force = true clears focus even from a component that has captured it.
        this.focusManager.clearFocus(true);
        final SoftwareKeyboardController keyboardController = this.keyboardController;
        // The controller may be null, in which case only the focus is cleared.
        if (keyboardController != null) {
            keyboardController.hide();
        }
        return Unit.INSTANCE;
    }
}
