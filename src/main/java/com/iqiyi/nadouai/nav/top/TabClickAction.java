/*
 * Click callback that asks the captured controller to select the tab at a fixed index.
 */
package com.iqiyi.nadouai.nav.top;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabClickAction implements Function0 {

    public final NavigationTopNavController $navController;
    public final int $index;

    public TabClickAction(NavigationTopNavController controller, int index) {
        this.$navController = controller;
        this.$index = index;
    }

    @Override
    public final Object invoke() {
        NavigationTopNavController navigationTopNavController = this.$navController;
        // A null controller turns the click into a no-op instead of throwing; Unit is returned
        // either way.
        if (navigationTopNavController != null) {
            navigationTopNavController.selectTab(this.$index);
        }
        return Unit.INSTANCE;
    }

}
