package androidx.window.embedding;

import debug.DebugLog;

import player.adapter.FeatureSwitches;

import ui.style.UISize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Returns one of several values chosen by the tag fixed at construction. Any tag other than 1
 * or 2 yields Unit.
 */
public final class a1_2 implements Function0 {
    public final int a;

    public a1_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                // Defaults to true when the switch has no stored value.
                boolean value = FeatureSwitches.SwitchValues.getBoolean("av1_cuva_sdr", true);
                if (DebugLog.enabled) {
                    DebugLog.debug("PlayerSwitchAdapter", "switcher\u5f00\u5173 Av1CuvaSdr= " + value);
                }
                return Boolean.valueOf(value);
            case 2:
                return new UISize("30px", "34px", "38px", "42px", "42px");
            default:
                return Unit.INSTANCE;
        }
    }
}
