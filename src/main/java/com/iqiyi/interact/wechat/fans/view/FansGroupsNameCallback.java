/*
 * Adapts a three-argument Kotlin function to FansGroupsView.updateGroupName, passing the enabled
 * flag and view bound at construction.
 */
package com.iqiyi.interact.wechat.fans.view;

import kotlin.jvm.functions.Function3;

public final class FansGroupsNameCallback implements Function3 {

    public final boolean enabled;

    public final FansGroupsView view;

    public FansGroupsNameCallback(FansGroupsView fansGroupsView, boolean z) {
        this.enabled = z;
        this.view = fansGroupsView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Boolean) obj).booleanValue();
        boolean z = this.enabled;
        FansGroupsView fansGroupsView = this.view;
        // The second and third arguments are cast to String and passed on in that order.
        return FansGroupsView.updateGroupName(z, fansGroupsView, (String) obj2, (String) obj3);
    }
}
