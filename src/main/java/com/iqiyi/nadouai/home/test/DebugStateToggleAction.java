package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.MutableState;

import session.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 clears the checked state. Any other kind copies the current session flag into the state.
 */
public final class DebugStateToggleAction implements Function0 {

    private final MutableState state;
    private final int kind;

    public DebugStateToggleAction(MutableState mutableState, int i) {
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
                // The login flag is read each time the action runs, not when the action is built.
                Boolean valueOf = Boolean.valueOf(UserSession.isLogin());
                this.state.setValue(valueOf);
                return Unit.INSTANCE;
        }
    }
}
