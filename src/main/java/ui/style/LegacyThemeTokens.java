/*
 * Deprecated CardTheme with no members of its own, reached through the static INSTANCE.
 */
package ui.style;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "see GlobalUITokenV2")
public final class LegacyThemeTokens extends CardTheme {
    @NotNull
    public static final LegacyThemeTokens INSTANCE = new LegacyThemeTokens();
}
