/*
 * Restarts a composable: when Compose invokes it with a Composer, it re-runs the owner's
 * UploadHeadIconScreen with the flags captured when it was built. The boxed integer argument is
 * unboxed but its value is not used.
 */
package com.iqiyi.pexui.editinfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {

    public final PhoneOperatorIconUI owner;
    public final int changedFlags;

    public ComposeLambdaWrapper(PhoneOperatorIconUI owner, int changedFlags) {
        this.owner = owner;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object intFlag) {
        Composer composer = (Composer) composerArg;
        ((Integer) intFlag).intValue();
        // Bit 1 is set before updateChangedFlags normalises the flags, so the re-run call is asked
        // to execute its body rather than skip it.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        owner.UploadHeadIconScreen(composer, updatedChangedFlags);
        return Unit.INSTANCE;
    }
}
