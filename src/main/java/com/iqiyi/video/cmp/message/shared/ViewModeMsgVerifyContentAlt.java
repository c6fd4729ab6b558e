/*
 * Captures a listener and a page so that Compose can run ComposeMsgVerifyPage again. Its code
 * matches ViewModeMsgVerifyContent line for line, so either class gives the same call for the same
 * inputs.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModeMsgVerifyContentAlt implements Function2 {
    public final ViewModeMsgVerifyListener $listener;
    public final ViewModeMsgVerifyPage $page;
    public final int $$changed;

    public ViewModeMsgVerifyContentAlt(ViewModeMsgVerifyListener viewModeMsgVerifyListener, ViewModeMsgVerifyPage viewModeMsgVerifyPage, int i) {
        this.$listener = viewModeMsgVerifyListener;
        this.$page = viewModeMsgVerifyPage;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is ignored. The captured flags with their lowest bit set, so 8
        // becomes 9, are normalized and passed on as the changed value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ViewModeMsgVerifyListener viewModeMsgVerifyListener = this.$listener;
        ViewModeMsgVerifyPage viewModeMsgVerifyPage = this.$page;
        ComposeMsgVerifyPageKt.ComposeMsgVerifyPage(viewModeMsgVerifyListener, viewModeMsgVerifyPage, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
