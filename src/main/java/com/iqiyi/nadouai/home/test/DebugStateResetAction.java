package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both branches leave the state false. Kind 0 clears the debug page's checked state, and other
 * kinds write the value directly.
 */
public final class DebugStateResetAction implements Function0 {

    private final MutableState state;
    private final int kind;

    public DebugStateResetAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The debug page's checked setter is this state write.
                this.state.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
        }
    }
}
