/*
 * Switch callback for the hide-fans privacy option. It receives the new Boolean value, reports a
 * click event, marks the page as changed, and then stores the value in hideFansState.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.MutableState;

import app.pingback.PingbackHelper2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HideFansToggle implements Function1 {
    public final MutableState changedState;
    public final MutableState hideFansState;

    public HideFansToggle(MutableState changedState, MutableState hideFansState) {
        this.changedState = changedState;
        this.hideFansState = hideFansState;
    }

    @Override
    public final Object invoke(Object o1) {
        boolean hideFans = (Boolean)o1;
        // The event is sent on every toggle, before either state is written.
        PingbackHelper2.sendClick2("privacy_settings", "privacy_settings", "hide_fans");
        // Set to true on each toggle, even when the new value equals the old one.
        this.changedState.setValue(true);
        this.hideFansState.setValue(hideFans);
        return Unit.INSTANCE;
    }
}
