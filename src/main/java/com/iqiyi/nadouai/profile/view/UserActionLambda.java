/*
 * Replays one userActionButton call with the captured UserActionState, click handler and modifier,
 * so Compose can restart that button during recomposition. The state is a fixed snapshot taken at
 * construction.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserActionLambda implements Function2 {
    public final UserActionState state;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    public UserActionLambda(UserActionState state, Function0 onClick, Modifier modifier, int flags) {
        this.state = state;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        List<Color> colors = MainMineViewKt.borderColors;
        // loadMoreFooterInfo carries this.state into userActionButton's first argument.
        UserActionState loadMoreFooterInfo = this.state;
        // The stored flags, with bit 0 set, force the re-run. The invoke Integer is unboxed and
        // unused.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        MainMineViewKt.userActionButton(loadMoreFooterInfo, this.onClick, this.modifier, composerRef, currentFlags);
        return Unit.INSTANCE;
    }
}
