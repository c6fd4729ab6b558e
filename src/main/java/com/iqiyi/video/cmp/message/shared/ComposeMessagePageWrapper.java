/*
 * Captures the arguments of one ComposeViewMessagePage call, which are the title, holder,
 * refreshable, start page id and view model. This lets Compose run that call again with a new
 * Composer through invoke. The stored values are passed back in the same order on every run, so
 * each run draws the same page inputs.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.context4.ContextHolder;
import app.refresh.Refreshable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeMessagePageWrapper implements Function2 {
    public final String $title;
    public final ContextHolder $holder;
    public final Refreshable $impl;
    /**
     * Stored as a primitive long and handed unchanged to the page composable as its starting page
     * id.
     */
    public final long $startFromPageId;
    public final MessageViewModel $uiState;
    public final int $$changed;

    public ComposeMessagePageWrapper(String str, ContextHolder contextHolder, Refreshable refreshable, long j, MessageViewModel messageViewModel, int i) {
        this.$title = str;
        this.$holder = contextHolder;
        this.$impl = refreshable;
        this.$startFromPageId = j;
        this.$uiState = messageViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is ignored. The flags are the captured value with bit 1 ORed in, so
        // 0 becomes 1, and then normalized by updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        long j = this.$startFromPageId;
        MessageViewModel messageViewModel = this.$uiState;
        ComposeViewMessagePageKt.ComposeViewMessagePage(this.$title, this.$holder, this.$impl, j, messageViewModel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
