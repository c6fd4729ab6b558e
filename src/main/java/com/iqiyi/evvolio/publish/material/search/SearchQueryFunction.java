/*
 * Error callback for a search load: it passes the tip and button text to the view's static
 * onLoadError, whatever the first flag is.
 */
package com.iqiyi.evvolio.publish.material.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SearchQueryFunction implements Function3<Boolean, String, String, Unit> {
    public final MaterialSearchView view;

    public SearchQueryFunction(MaterialSearchView view) {
        this.view = view;
    }

    @Override
    public final Unit invoke(Boolean success, String tip, String button) {
        MaterialSearchView.onLoadError(this.view, tip, button);
        return Unit.INSTANCE;
    }
}
