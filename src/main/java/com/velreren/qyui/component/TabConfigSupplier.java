/*
 * Supplier whose result depends on the type given at construction. Type 0 builds a
 * ComponentConfig. Type 1 reads the integer switch "set_support_sdr_cuva" and logs it when
 * debugging is on. Any other type yields a fixed UISize of pixel strings.
 */
package com.velreren.qyui.component;

import kotlin.jvm.functions.Function0;

import debug.DebugLog;
import player.adapter.FeatureSwitches;
import ui.style.UISize;

public final class TabConfigSupplier implements Function0 {
    public final int type;

    public TabConfigSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new ComponentConfig();
            case 1: {
                int supportCuva = FeatureSwitches.SwitchValues.getInt(0, "set_support_sdr_cuva");
                if (DebugLog.enabled) {
                    DebugLog.debugFormat("PlayerSwitchAdapter", "switcher\u5f00\u5173 mSwitchSupportCuvaEd= " + supportCuva);
                }
                // The int is autoboxed to Integer because invoke returns Object, so callers must
                // cast according to the type they chose.
                return supportCuva;
            }
            default:
                // Five size strings rising from 30px to 42px, with the last two equal.
                return new UISize("30px", "34px", "38px", "42px", "42px");
        }
    }
}
