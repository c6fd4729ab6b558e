/*
 * Captures a text, an icon resource int and an action so that Compose can run PasswordInputField
 * again with a new Composer.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageIconComposable implements Function2 {
    public final int $icon;
    public final Function1 $onAction;
    public final String $text;
    public final int $$changed;

    /**
     * Argument order differs from the fields: the second int is the changed flags, not the icon.
     */
    public MessageIconComposable(String str, int i, int i2, Function1 function1) {
        this.$text = str;
        this.$icon = i;
        this.$onAction = function1;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer supplied by Compose is ignored. Instead the stored flags get bit 1 set, for
        // example 2 becomes 3, before they are normalized.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$text;
        int i = this.$icon;
        Function1 function1 = this.$onAction;
        ComposeMsgVerifyPageKt.PasswordInputField(str, i, function1, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
