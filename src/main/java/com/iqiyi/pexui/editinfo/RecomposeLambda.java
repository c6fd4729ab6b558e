/*
 * Restart lambda that calls host.OptionItem again with the stored position, title, onClick and
 * flags when Compose recomposes that scope. The runtime's changed argument is unboxed but not
 * used.
 */
package com.iqiyi.pexui.editinfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda implements Function2 {
   
    public final PhoneOperatorIconUI host;

    public final Function0 onClick;

    public final int flags;

    public final String title;

    public final int position;

    public RecomposeLambda(PhoneOperatorIconUI operatorIconUi, int position, String title, Function0 onClick, int flags) {
        host = operatorIconUi;
        this.position = position;
        this.title = title;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).intValue();
            // The stored flags get bit 0 set and go through updateChangedFlags before OptionItem
            // runs again.
            host.OptionItem(position, title, onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
            return Unit.INSTANCE;
    }
}
