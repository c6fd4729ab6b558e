/*
 * Callback that hides whatever reads visibleState: each call writes false into that Compose state,
 * which recomposes its readers, and returns Unit.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {
    public final MutableState visibleState;

    public DismissDialogAction(MutableState visibleState) {
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        this.visibleState.setValue(false);
        return Unit.INSTANCE;
    }
}
