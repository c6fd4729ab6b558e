/*
 * Supplies a color scheme by overriding the color getters of ColorSchemeBase, and each getter
 * returns a fixed shade read from a GlobalColorPalette field. The scheme keeps no state of its
 * own, so any change to the shared palettes shows up here directly.
 */
package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Color scheme whose colors are taken from the global color palettes.
 * */
@StabilityInferred(parameters = 1)
public final class ColorSchemeProvider extends ColorSchemeBase {

    @Override
    public final long getBackground() {
        return GlobalColorPalette.primary.c95;
    }

    @Override
    public final long getSurface() {
        return GlobalColorPalette.base.c100;
    }

    @Override
    public final long getOutline() {
        return GlobalColorPalette.accent.colorTokens.c10;
    }

    /**
     * Returns the same base.c100 shade as getSurface and getSurfaceContainer. These three roles
     * stay identical unless one of them is pointed at a different palette field.
     */
    @Override
    public final long getSurfaceVariant() {
        return GlobalColorPalette.base.c100;
    }

    @Override
    public final long getSurfaceContainer() {
        return GlobalColorPalette.base.c100;
    }

    @Override
    public final long getOnBackground() {
        return GlobalColorPalette.surface.c95;
    }

    @Override
    public final long getOnSurface() {
        return GlobalColorPalette.surface.c30;
    }

    @Override
    public final long getOnSurfaceVariant() {
        return GlobalColorPalette.surface.c60;
    }

    @Override
    public final long getOutlineVariant() {
        return GlobalColorPalette.surface.c50;
    }
}
