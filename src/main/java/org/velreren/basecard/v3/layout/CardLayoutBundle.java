/*
 * Groups a raw data map, the Theme used to resolve styles, and CssLayout card layout data in one
 * holder whose final fields are set only once, in the constructor.
 */
package org.velreren.basecard.v3.layout;

import java.util.Map;

import app.lookup.Theme;

public final class CardLayoutBundle {

    public final Map<String, Object> data;

    public final Theme styleContext;

    public final CssLayout.CardLayoutData layoutData;

    public CardLayoutBundle(final Map<String, Object> data, final Theme styleContext, final CssLayout.CardLayoutData layoutData) {
        this.data = data;
        this.styleContext = styleContext;
        this.layoutData = layoutData;
    }
}
