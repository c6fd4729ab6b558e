/*
 * Re-invokes BottomUi with the stored modifier, both actions and the changed flags, ignoring the
 * int argument and returning Unit.
 */
package com.iqiyi.nadouai.license;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LicenseScreenLambda implements Function2 {

    public final Modifier modifier;

    public final Function0 primaryAction;

    public final Function0 secondaryAction;

    /**
     * Flags from the original call; ORing in 1 before updateChangedFlags sets the lowest bit of
     * what BottomUi receives on every re-invocation.
     */
    public final int changed;

    public LicenseScreenLambda(Modifier modifier, Function0 primaryAction, Function0 secondaryAction, int changed) {
        this.modifier = modifier;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        LicenseUiKt.BottomUi(this.modifier, this.primaryAction, this.secondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
