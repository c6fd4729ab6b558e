/*
 * Colour scheme that answers each ColorSchemeBase query by returning a static value from the
 * tokens classes, so every instance reports the same colours. highlightColor reads a field through
 * the AccentColors.palette object, while the others read constants directly.
 */
package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;

import tokens.AccentColors;
import tokens.BaseColors;
import tokens.PrimaryColors;
import tokens.SurfaceColors;

@StabilityInferred(parameters = 1)
public final class ThemeTokenProvider extends ColorSchemeBase {
    @Override
    public final long brandColor() {
        return PrimaryColors.brand;
    }

    @Override
    public final long surfaceColor() {
        return SurfaceColors.surface;
    }

    @Override
    public final long highlightColor() {
        return AccentColors.palette.highlight;
    }

    @Override
    public final long backgroundColor() {
        return BaseColors.background;
    }

    /**
     * Returns the same value as backgroundColor, so changing BaseColors.background changes both.
     */
    @Override
    public final long containerColor() {
        return BaseColors.background;
    }

    @Override
    public final long cardColor() {
        return BaseColors.card;
    }

    @Override
    public final long dividerColor() {
        return BaseColors.divider;
    }

    @Override
    public final long secondaryTextColor() {
        return BaseColors.secondaryText;
    }

    @Override
    public final long primaryTextColor() {
        return BaseColors.primaryText;
    }
}
