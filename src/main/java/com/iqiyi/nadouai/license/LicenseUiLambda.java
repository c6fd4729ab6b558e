/*
 * Re-invokes SkeletonUi with the stored modifier and changed flags after setting the lowest flag
 * bit; the int argument is ignored and Unit is returned.
 */
package com.iqiyi.nadouai.license;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LicenseUiLambda implements Function2 {

    public final Modifier modifier;

    /**
     * Flags from the original call, reused on each re-invocation.
     */
    public final int changed;

    public LicenseUiLambda(Modifier modifier, int changed) {
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        LicenseUiKt.SkeletonUi(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
