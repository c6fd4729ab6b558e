/*
 * Defers work until invoke is called, and returns either a switch reading or a freshly built size
 * config, depending on the kind fixed at construction.
 */
package player.adapter;

import debug.DebugLog;
import kotlin.jvm.functions.Function0;
import ui.style.UISize;
import player.adapter.FeatureSwitches.SwitchValues;

/**
 * Supplies the 4K 60fps switch value for kind 0, otherwise the default size config.
 */
public final class SwitchOrConfigSupplier implements Function0<Object> {
    private final int kind;

    public SwitchOrConfigSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The switch defaults to false when unset. The result is boxed to Boolean because
                // invoke returns Object.
                boolean _4k60fps = SwitchValues.getBoolean("support_4k_60fps", false);
                if (DebugLog.enabled) {
                    DebugLog.debug("PlayerSwitchAdapter", "switcher开关 mSwitchSupport4k60fps= " + _4k60fps);
                }
                return _4k60fps;
            }
            // Any kind other than 0 gets a new UISize with five fixed pixel strings on every call.
            default: {
                return new UISize("30px", "34px", "34px", "42px", "42px");
            }
        }
    }
}
