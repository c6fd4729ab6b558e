/*
 * Page config type whose constructor passes a PageConfig2 builder straight to PageConfig.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class PageState extends PageConfig {
    public PageState(PageConfig2 pageConfig) {
        super(pageConfig);
    }

}
