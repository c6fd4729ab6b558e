/*
 * A restart lambda for defaultShareChannelRow. It captures the share state, an enabled flag, a
 * click callback and the change mask, and it replays the row call with each Composer it is given.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareSectionComposable implements Function2 {
    public final ShareBean2 state;
    public final boolean enabled;
    public final Function0 onClick;

    public ShareSectionComposable(ShareBean2 state, boolean enabled, Function0 onClick, int changedBits) {
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Fields go through in declaration order, and the mask is rebuilt from changedBits with
        // bit 0 set while changedArg is ignored.
        ShareUtilsKt.defaultShareChannelRow(state, enabled, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }

    public final int changedBits;
}
