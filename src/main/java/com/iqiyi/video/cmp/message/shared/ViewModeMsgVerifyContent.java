/*
 * Captures a listener and a page so that Compose can run ComposeMsgVerifyPage again with a new
 * Composer. Each invoke passes the same two objects back, so the page and its listener stay paired
 * across runs.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModeMsgVerifyContent implements Function2 {
    public final ViewModeMsgVerifyListener $listener;
    public final ViewModeMsgVerifyPage $page;
    public final int $$changed;

    public ViewModeMsgVerifyContent(ViewModeMsgVerifyListener viewModeMsgVerifyListener, ViewModeMsgVerifyPage viewModeMsgVerifyPage, int i) {
        this.$listener = viewModeMsgVerifyListener;
        this.$page = viewModeMsgVerifyPage;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is read and discarded. The stored flags get bit 1 ORed in, so 6
        // becomes 7, and are normalized by updateChangedFlags before they go to the page.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ViewModeMsgVerifyListener viewModeMsgVerifyListener = this.$listener;
        ViewModeMsgVerifyPage viewModeMsgVerifyPage = this.$page;
        ComposeMsgVerifyPageKt.ComposeMsgVerifyPage(viewModeMsgVerifyListener, viewModeMsgVerifyPage, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
