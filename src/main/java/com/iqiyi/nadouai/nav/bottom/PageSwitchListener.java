/*
 * Two-step switch hook keyed by tab index and its non-null config. prepareSwitch may return a
 * BottomNavPage or null, and commitSwitch returns nothing.
 */
package com.iqiyi.nadouai.nav.bottom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PageSwitchListener {
    @Nullable
    BottomNavPage prepareSwitch(int index, @NotNull BottomNavConfig config);

    void commitSwitch(int index, @NotNull BottomNavConfig config);
}
