/*
 * Replays one statItem call with the captured SnsItem and click handler, so Compose can restart
 * that stat entry alone.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import com.iqiyi.nadouai.home.bean.SnsItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SnsItemLambda implements Function2 {
    public final SnsItem item;
    public final Function0 onClick;
    public final int flags;

    public SnsItemLambda(SnsItem item, Function0 onClick, int flags) {
        this.item = item;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        List<Color> colors = MainMineViewKt.borderColors;
        // loadMoreFooterInfo holds this.item and becomes statItem's first argument.
        SnsItem loadMoreFooterInfo = this.item;
        // Bit 0 of the constructor flags is forced on. The Integer passed to invoke is unboxed and
        // dropped.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        MainMineViewKt.statItem(loadMoreFooterInfo, this.onClick, composerRef, currentFlags);
        return Unit.INSTANCE;
    }
}
