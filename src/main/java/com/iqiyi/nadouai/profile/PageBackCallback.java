/*
 * Callback that asks the captured PageDataSource to refresh each time it runs. A null page makes
 * the call a no-op, and it always returns Unit.
 */
package com.iqiyi.nadouai.profile;

import com.iqiyi.nadouai.base.page.PageDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageBackCallback implements Function0<Unit> {
    public final PageDataSource page;

    public PageBackCallback(PageDataSource pageDataSource) {
        this.page = pageDataSource;
    }

    @Override
    public final Unit invoke() {
        if (this.page != null) {
            ((PageDataSource)this.page).refresh();
        }
        return Unit.INSTANCE;
    }
}
