/*
 * Singleton CardTheme that exposes two fixed theme colors and overrides getAliColorBrand1 with a
 * three-color UIColor built from them.
 */
package ui.style;

import app.common.task.LazyRegistry;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class ThemeTokens extends CardTheme {
    @NotNull
    public static final ThemeTokens INSTANCE = new ThemeTokens();

    public final int getThemeColor() {
        return -16485420;
    }

    public final int getThemeAltColor() {
        return -6035457;
    }

    @Override
    @NotNull
    public final UIColor getAliColorBrand1() {
        // This read is the method's only contact with LazyRegistry and makes the JVM initialize
        // that class before the color is built.
        Lazy instance = LazyRegistry.lazyProvider1;
        Integer darkColor = -9844;
        Integer altColor = -6035457;
        // Uses the same literals as getThemeColor and getThemeAltColor rather than calling them,
        // so editing those getters leaves this color unchanged.
        return new UIColor(-16485420, darkColor, altColor);
    }
}
