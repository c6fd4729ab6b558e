/*
 * A shared restart lambda whose target is chosen by kind. Kind 0 replays customMoreItemRow with a
 * list and a click callback. Any other kind replays ComposeViewMessageItem with a Modifier and a
 * message wrapper. Both branches reuse the captured change mask with bit 0 set and ignore
 * changedArg.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.video.cmp.message.shared.ComposeViewMessagePageKt;
import com.iqiyi.video.cmp.message.shared.DataMessageUiWrapper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareOrMessageContent implements Function2 {
    public final int kind;

    /**
     * first and second are typed as Object because their classes depend on kind.
     */
    public final Object first;

    public final Object second;

    public ShareOrMessageContent(int changedBits, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                // In kind 0, first must be a List and second a Function0, or the casts throw.
                List items = (List) first;
                Function0 onItemClick = (Function0) second;

                Composer composer = (Composer) composerArg;
                ShareUtilsKt.customMoreItemRow(items, onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            default:
                // Any nonzero kind lands here, where first must be a Modifier and second a
                // DataMessageUiWrapper.
                Modifier modifier = (Modifier) first;
                DataMessageUiWrapper uiWrapper = (DataMessageUiWrapper) second;

                Composer composer2 = (Composer) composerArg;
                ComposeViewMessagePageKt.ComposeViewMessageItem(modifier, uiWrapper, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
        }
    }

    public final int changedBits;
}
