package com.iqiyi.evvolio.publish.material.search;

import kotlin.jvm.functions.Function3;

/**
 * Adapts a three-argument load-error callback. Tip and button come as the second and third
 * arguments and are passed in that order.
 */
public final class SearchQueryFunction implements Function3 {
    public final MaterialSearchView view;

    public SearchQueryFunction(MaterialSearchView view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Boolean bool = (Boolean) p1;
        String tip = (String) p2;
        String button = (String) p3;
        return MaterialSearchView.onLoadError(this.view, tip, button);
    }
}
