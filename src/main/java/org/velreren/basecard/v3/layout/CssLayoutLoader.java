package org.velreren.basecard.v3.layout;

/**
 * Entry points for loading css layouts.
 */

public final class CssLayoutLoader {

    @Deprecated
    public static synchronized CssLayout loadCss(String layoutName) {
        return loadCssLayout(layoutName);
    }

    /**
     * Load CssLayout through {@link LayoutFetcher}
     */
    public static synchronized CssLayout loadCssLayout(String layoutName) {
        // Only the cache lookup runs. Both entry points always return null.
        LayoutFetcher.getLayoutFromCache2(layoutName);
        return null;
    }

}
