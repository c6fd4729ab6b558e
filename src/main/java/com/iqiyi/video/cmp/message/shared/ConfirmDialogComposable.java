/*
 * Captures the message, two callbacks and a visibility flag so that Compose can run
 * CMPNavigationView again with a new Composer.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogComposable implements Function2<Composer, Integer, Unit> {
    public final String $message;
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final boolean $showDialog;
    public final int $$changed;

    /**
     * The constructor takes its arguments in a different order from the fields: the first
     * Function0 becomes onDismiss and the second becomes onConfirm.
     */
    public ConfirmDialogComposable(int i, String str, Function0 function0, Function0 function02, boolean z) {
        this.$onDismiss = function0;
        this.$message = str;
        this.$showDialog = z;
        this.$onConfirm = function02;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // Dereferences the Integer, so a null argument throws NullPointerException before any
        // drawing starts.
        num.getClass();
        // CMPNavigationView takes the flags and the Composer first, then the message, dismiss,
        // confirm and showDialog.
        CMPCommonWidget.CMPNavigationView(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, this.$message, this.$onDismiss, this.$onConfirm, this.$showDialog);
        return Unit.INSTANCE;
    }
}
