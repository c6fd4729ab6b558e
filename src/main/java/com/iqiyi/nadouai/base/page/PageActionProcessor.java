/*
 * Page built from a PageConfig whose createAction gives a new CommonRequestActor on every call; no
 * instance is shared or cached.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.base.action.CommonRequestActor;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PageActionProcessor extends BasePage<PageConfig> {
    public PageActionProcessor(PageConfig pageConfig) {
        super(pageConfig);
    }

    @Override
    @NotNull
    public final CommonRequestActor createAction() {
        return new CommonRequestActor();
    }
}
