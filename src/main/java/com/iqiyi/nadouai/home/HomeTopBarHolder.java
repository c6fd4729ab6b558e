/*
 * Static, mutable slot for one TabItemConfig, null until assigned and shared process-wide without
 * synchronization.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.nav.top.TabItemConfig;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class HomeTopBarHolder {
    @Nullable
    public static TabItemConfig topBar;
}
