/*
 * Holds a header's modifier, title and click callback so the storyContinueButton composable can be
 * called again with exactly those values when Compose asks for it.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BlockHeaderLambda implements Function2 {
    public final Function0 $onMoreClick;
    public final int $$changed;
    public final Modifier $headerModifier;
    public final String $headerTitle;

    public BlockHeaderLambda(int i, Modifier modifier, String str, Function0 function0) {
        this.$headerModifier = modifier;
        this.$headerTitle = str;
        this.$onMoreClick = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Setting bit 0 of the changed flags forces the re-run instead of letting it be skipped,
        // and updateChangedFlags adjusts the rest for the new call.
        HomeBlock1Kt.storyContinueButton(this.$headerModifier, this.$headerTitle, this.$onMoreClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
