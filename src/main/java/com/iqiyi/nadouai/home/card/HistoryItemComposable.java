/*
 * Re-runs TopTitleNav with a captured context, title, back-button flag and selection callback when
 * invoked with a composer. The flags argument of invoke is unboxed and ignored.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HistoryItemComposable implements Function2 {
    public final Context $context;
    public final int $$changed;
    public final Function1 $onSelect;
    public final boolean $showBack;
    public final String $title;

    public HistoryItemComposable(Context context, String title, boolean showBack, Function1 onSelect, int changed) {
        this.$context = context;
        this.$title = title;
        this.$showBack = showBack;
        this.$onSelect = onSelect;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        Composer composer = (Composer) composerArg;
        // All four captured values pass straight through. The flags are the captured ones with bit
        // 1 set (8 becomes 9), after updateChangedFlags.
        BlockSearchHistoryItemKt.TopTitleNav(this.$context, this.$title, this.$showBack, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
