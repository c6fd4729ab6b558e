/*
 * Function2 that draws the search history toggle icon through BlockSearchHistoryItemKt.ToggleIcon.
 * It passes the stored content callback, the index, the given Composer and the adjusted flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchHistoryItemComposable implements Function2 {
    public final int index;
    public final Function0 content;
    public final int changedFlags;

    /**
     * The constructor order (index, flags, content) differs from the call order in invoke, where
     * content comes first and index second.
     */
    public SearchHistoryItemComposable(int index, int changedFlags, Function0 content) {
        this.index = index;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        Function0 content = this.content;
        Composer current = (Composer) composer;
        // The index is forwarded unchanged; nothing here checks its range.
        BlockSearchHistoryItemKt.ToggleIcon(content, this.index, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
