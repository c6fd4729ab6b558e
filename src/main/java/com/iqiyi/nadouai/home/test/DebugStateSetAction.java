/*
 * Zero-argument action over one MutableState: kind 0 stores true into it, any other kind returns
 * its current value as a Function2.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DebugStateSetAction implements Function0 {

    private final int kind;
    private final MutableState state;

    public DebugStateSetAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            default:
                // Precondition for non-zero kinds: the state holds a Function2 or null, or the
                // cast throws.
                return (Function2) this.state.getValue();
        }
    }
}
