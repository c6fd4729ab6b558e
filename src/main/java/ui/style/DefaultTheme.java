/*
 * Singleton CardTheme with no overrides, so every value comes from CardTheme itself.
 */
package ui.style;

import org.jetbrains.annotations.NotNull;

public final class DefaultTheme extends CardTheme {
    @NotNull
    public static final DefaultTheme INSTANCE = new DefaultTheme();
}
