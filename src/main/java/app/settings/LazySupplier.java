package app.settings;

import debug.DebugLog;

import player.adapter.FeatureSwitches;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

// Supplier whose result is chosen by the kind passed at construction.
public final class LazySupplier implements Function0 {
    /**
     * Kind 1 reads the high-frame-play switch
     * with default false, and any other kind yields one fixed UISize.
     */
    public final int kind;
    public LazySupplier(int kind) { this.kind = kind; }

    public Object invoke() {
        switch (kind) {
            // A kind-0 branch (a shrunk compose lambda, ContextMenuArea_androidKt.a()) stood here;
            // no caller passes 0 and the library has no public counterpart.
            case 1: {
                boolean supported = FeatureSwitches.SwitchValues.getBoolean("support_high_frame_play", false);
                if (DebugLog.enabled) {
                    DebugLog.debug("PlayerSwitchAdapter", "switcher开关 mSwitchSupportHighFpsPlay= " + supported);
                }
                // Boxed to Boolean because invoke returns Object.
                return supported;
            }
            default:
                return new UISize("30px", "34px", "34px", "42px", "34px");
        }
    }
}
