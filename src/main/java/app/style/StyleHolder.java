/*
 * Holds an optional concurrent string-to-string attribute map together with an optional
 * CustomThemeTokens source; either may be null.
 */
package app.style;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import ui.style.CustomThemeTokens;

public final class StyleHolder {
    @Nullable public ConcurrentHashMap<String, String> attributes;

    @Nullable public CustomThemeTokens styleSource;
}
