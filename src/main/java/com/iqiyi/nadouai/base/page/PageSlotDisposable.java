/*
 * Compose disposable that empties the slot when the effect leaves composition. A null slot is
 * ignored.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.DisposableEffectResult;

public final class PageSlotDisposable
        implements DisposableEffectResult
{
    public final PageSlot slot;
    public PageSlotDisposable(PageSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void dispose() {
        PageSlot slot = this.slot;
        if (slot != null) {
            slot.occupant = null;
        }
    }
}
