/*
 * Adapts a two-argument Kotlin function to FansGroupsView.handleEnableResponse, binding the view
 * and the enabled flag at construction. The first argument is ignored, and the second must be a
 * FansGroupsResponse.
 */
package com.iqiyi.interact.wechat.fans.view;

import app.chat.FansGroupsResponse;

import kotlin.jvm.functions.Function2;

public final class FansGroupsEnableCallback implements Function2 {

    public final FansGroupsView view;

    public final boolean enabled;

    public FansGroupsEnableCallback(FansGroupsView fansGroupsView, boolean z) {
        this.view = fansGroupsView;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FansGroupsView fansGroupsView = this.view;
        return FansGroupsView.handleEnableResponse(fansGroupsView, this.enabled, (FansGroupsResponse) obj2);
    }
}
