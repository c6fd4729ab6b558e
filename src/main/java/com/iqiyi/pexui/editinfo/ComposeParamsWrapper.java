/*
 * Restarts a composable: when Compose invokes it with a Composer, it re-runs the owner's
 * OptionsSection with the modifier, the three click callbacks and the flags captured at creation.
 * Holding those arguments lets the same section be redrawn with identical inputs without the
 * caller supplying them again.
 */
package com.iqiyi.pexui.editinfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeParamsWrapper implements Function2 {

    public final PhoneOperatorIconUI owner;
    public final Modifier modifier;
    /**
     * The three click callbacks are passed to OptionsSection unchanged, in the same order they
     * were given here.
     */
    public final Function0<Unit> onPrimaryClick;
    public final Function0<Unit> onSecondaryClick;
    public final Function0<Unit> onTertiaryClick;
    public final int changedFlags;

    public ComposeParamsWrapper(PhoneOperatorIconUI owner, Modifier modifier, Function0<Unit> onPrimaryClick, Function0<Unit> onSecondaryClick, Function0<Unit> onTertiaryClick, int changedFlags) {
        this.owner = owner;
        this.modifier = modifier;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object intFlag) {
        Composer composer = (Composer) composerArg;
        ((Integer) intFlag).intValue();
        // Setting bit 1 before updateChangedFlags asks the re-run OptionsSection to execute its
        // body instead of skipping, and the original flags are kept in the upper bits.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        owner.OptionsSection(modifier, onPrimaryClick, onSecondaryClick, onTertiaryClick, composer, updatedChangedFlags);
        return Unit.INSTANCE;
    }
}
