/*
 * Restart callback for ShareOptionItem: it keeps the title, color, click action and flags of the
 * original call and replays all of them with the Composer that Compose passes in, so the rerun
 * sees the same arguments as the first call.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DebugLabeledItemRecomposer implements Function2 {

    private final long color;
    private final int flags;
    private final Function0 onClick;
    private final String title;

    public DebugLabeledItemRecomposer(String str, long j, Function0 function0, int i) {
        this.title = str;
        this.color = j;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The force bit 1 is OR-ed in so the replay runs; the Integer argument is only checked for
        // null through getClass.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        DebugPageKt.ShareOptionItem(this.title, this.color, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
