/*
 * Captures the arguments of one ComposeViewMessagePageInternal call so that Compose can run that
 * call again as a two-argument function of a Composer and an int. Each invoke reuses the stored
 * holder, refreshable and view model and builds fresh changed flags from the captured value.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.context4.ContextHolder;
import app.refresh.Refreshable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeMessageBodyWrapper implements Function2 {
    public final ContextHolder $holder;
    public final Refreshable $impl;
    public final MessageViewModel $uiState;
    public final int $$changed;

    public ComposeMessageBodyWrapper(ContextHolder contextHolder, Refreshable refreshable, MessageViewModel messageViewModel, int i) {
        this.$holder = contextHolder;
        this.$impl = refreshable;
        this.$uiState = messageViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer that Compose passes in is unboxed but not used. The flags come from the
        // captured value with its lowest bit set, so a stored 4 becomes 5 before
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        MessageViewModel messageViewModel = this.$uiState;
        ComposeViewMessagePageKt.ComposeViewMessagePageInternal(this.$holder, this.$impl, messageViewModel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
