/*
 * Exposes one shared SnapTabAnimationSpec as the ready-made instant-switch choice, so callers need
 * not build their own.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class TabAnimationDefaults {

    /** 即时切换 */
    @NotNull
    public static final SnapTabAnimationSpec snap = new SnapTabAnimationSpec();

}
