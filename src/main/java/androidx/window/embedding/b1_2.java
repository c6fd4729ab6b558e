/*
 * Supplies a value chosen by the tag set at construction. Tag 1 reads a boolean feature switch and
 * logs it when debug logging is on. Any other tag builds a new two-argument color.
 */
package androidx.window.embedding;

import debug.DebugLog;

import player.adapter.FeatureSwitches;

import ui.style.UIColor;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument factory keyed by the constructor tag. Every tag other than 1 builds the same
 * color value.
 */
public final class b1_2 implements Function0 {
    public final int a;

    public b1_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                // True is passed as the fallback argument for this key.
                boolean value = FeatureSwitches.SwitchValues.getBoolean("check_live_duration_greater_than_zero", true);
                if (DebugLog.enabled) {
                    DebugLog.debug("PlayerSwitchAdapter", "switcher\u5f00\u5173 checkLiveDurationGreaterThanZero= " + value);
                }
                // The boolean is boxed so it fits Function0's Object return type.
                return Boolean.valueOf(value);
            default:
                return new UIColor(-1510657, -16774835);
        }
    }
}
