/*
 * Click handler for the update entry: it always reports a click event, and only when enabled sets
 * updateState to true.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.MutableState;

import app.pingback.PingbackHelper2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateClickHandler implements Function0 {
    public final boolean enabled;
    public final MutableState updateState;

    /**
     * The constructor takes the state before the flag, the reverse of the field order.
     */
    public UpdateClickHandler(MutableState updateState, boolean enabled) {
        this.enabled = enabled;
        this.updateState = updateState;
    }

    @Override
    public final Object invoke() {
        PingbackHelper2.sendClick2("settings", "update", "update");
        // When disabled, the click is still reported but updateState keeps its previous value.
        if (this.enabled) {
            Boolean instance = true;
            this.updateState.setValue(instance);
        }

        return Unit.INSTANCE;
    }
}
