/*
 * A restart lambda for shareChannelItem that replays the call with a captured label resource, icon
 * resource and click callback whenever the runtime invokes it with a Composer.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareIconComposable implements Function2 {
    public final int labelRes;
    public final int iconRes;
    public final Function0 onClick;

    public ShareIconComposable(int labelRes, int iconRes, Function0 onClick, int changedBits) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The argument order differs from the fields: the icon resource follows the composer, and
        // the rebuilt change mask with bit 0 set comes last.
        ShareUtilsKt.shareChannelItem( labelRes, onClick, composer, iconRes, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }

    public final int changedBits;
}
