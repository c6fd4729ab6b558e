/*
 * Holds one shared instance, built eagerly in the static initializer, with typography and
 * elevation token objects. The public constructor can still create further, separate instances,
 * each with its own new token objects.
 */
package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class DesignTokens {
    @NotNull
    public static final DesignTokens instance;
    @NotNull
    public final TypographyTokens typography;
    @NotNull
    public final ElevationTokens elevation;

    public DesignTokens() {
        this.typography = new TypographyTokens();
        this.elevation = new ElevationTokens();
    }

    static {
        instance = new DesignTokens();
    }
}
