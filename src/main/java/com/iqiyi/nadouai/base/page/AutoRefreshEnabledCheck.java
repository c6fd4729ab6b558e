/*
 * Answers whether auto-refresh is allowed. When the page builder has caching turned off, it is
 * always allowed; otherwise the captured Boolean state decides. Reading that state inside a
 * Compose snapshot makes the reader depend on it.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class AutoRefreshEnabledCheck
        implements Function0
{
    public final PageState pageState;
    public final State enabledState;
    public AutoRefreshEnabledCheck(PageState pageState, State enabledState) {
        this.pageState = pageState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        if (this.pageState.getBuilder().getCacheEnabled()) {
            return ((Boolean) this.enabledState.getValue()).booleanValue();
        } else {
            return true;
        }
    }
}
