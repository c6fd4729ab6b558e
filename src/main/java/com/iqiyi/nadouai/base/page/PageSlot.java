/*
 * Mutable holder for at most one PageCallback. Null means the slot is empty, and
 * PageSlotDisposable sets it back to null.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PageSlot {
    @Nullable
    public PageCallback occupant;
}
