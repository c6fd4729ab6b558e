/*
 * Changes a shared boolean state when invoked; mode decides how.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    /**
     * 0 flips the state; any other value sets it to false.
     */
    public final int mode;
    public final MutableState $this_apply;

    public ToggleStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.$this_apply = state;
    }

    @Override
    public final Object invoke() {
        switch(mode) {
            case 0:
                MutableState state = this.$this_apply;
                // The state must hold a Boolean: true becomes false and false becomes true. A null
                // value would fail when unboxed.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                break;
            default:
                this.$this_apply.setValue(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
