/*
 * Replays one MainMineView call with the captured title and size, so Compose can restart that view
 * during recomposition.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MineTitleLambda implements Function2 {
    public final String title;
    public final float size;
    public final int flags1;
    public final int flags2;

    public MineTitleLambda(String title, float size, int flags1, int flags2) {
        this.title = title;
        this.size = size;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        List<Color> colors = MainMineViewKt.borderColors;
        // Only flags1 goes through updateChangedFlags with bit 0 forced. flags2 reaches
        // MainMineView unchanged as its last argument, so the two must not be swapped.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1);
        MainMineViewKt.MainMineView(this.title, this.size, composerRef, currentFlags, this.flags2);

        return Unit.INSTANCE;
    }
}
