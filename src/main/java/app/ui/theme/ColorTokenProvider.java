/*
 * Supplies the concrete color roles of an AppColorScheme by picking single tones out of the
 * inherited themeColors: palette tones from themeColors.palettes and translucent steps from its
 * lightOverlays and darkOverlays. Each role method is a plain field read with no computation, so
 * changing a tone in BasePalettes or ThemeColors changes every role that points at it. The seven
 * Lazy fields each wrap a factory object given this provider, so their values are computed on
 * first access and then reused.
 */
package app.ui.theme;

import androidx.compose.foundation.pager.d0_2;
import androidx.compose.foundation.text.input.internal.f3_2;
import androidx.compose.foundation.text.input.internal.h3_2;
import androidx.compose.runtime.internal.StabilityInferred;

import app.topbar.LazyResultLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ColorTokenProvider extends AppColorScheme {

    /**
     * The lazy wrappers only capture this; the factories run on first read of each value, not
     * while the provider is being constructed.
     */
    @NotNull
    public final Lazy primaryTones = LazyKt.lazy(new androidx.compose.runtime.snapshots.m_2(this, 3));

    @NotNull
    public final Lazy secondaryTones = LazyKt.lazy(new AppVersion(this));

    @NotNull
    public final Lazy surfaceTones = LazyKt.lazy(new androidx.compose.foundation.gestures.h_2(this, 2));

    @NotNull
    public final Lazy backgroundTones = LazyKt.lazy(new f3_2(this, 2));

    @NotNull
    public final Lazy errorTones = LazyKt.lazy(new LazyResultLambda(this, 1));

    @NotNull
    public final Lazy outlineTones = LazyKt.lazy(new h3_2(this, 1));

    @NotNull
    public final Lazy textTones = LazyKt.lazy(new d0_2(this, 3));

    /**
     * Among these roles, the only one taken from darkOverlays, at its tone100 step.
     */
    @Override
    public final long accentColor() {
        return themeColors.darkOverlays.tone100;
    }

    /**
     * primaryTone and secondaryTone both come from secondaryPalette, at tone30 and tone40
     * respectively.
     */
    @Override
    public final long primaryTone() {
        return themeColors.palettes.secondaryPalette.tone30;
    }

    @Override
    public final long secondaryTone() {
        return themeColors.palettes.secondaryPalette.tone40;
    }

    @Override
    public final long tertiaryTone() {
        return themeColors.palettes.successPalette.tone50;
    }

    @Override
    public final long surfaceTone() {
        return themeColors.palettes.neutralPalette.tone60;
    }

    /**
     * outlineTone, errorTone, warningTone, successTone, disabledTone, overlayTone, scrimTone and
     * backdropTone all read steps of lightOverlays, so they follow that scale rather than
     * BasePalettes.
     */
    @Override
    public final long outlineTone() {
        return themeColors.lightOverlays.tone75;
    }

    @Override
    public final long errorTone() {
        return themeColors.lightOverlays.tone25;
    }

    @Override
    public final long warningTone() {
        return themeColors.lightOverlays.tone50;
    }

    @Override
    public final long successTone() {
        return themeColors.lightOverlays.tone15;
    }

    @Override
    public final long infoTone() {
        return themeColors.palettes.errorPalette.tone60;
    }

    @Override
    public final long disabledTone() {
        return themeColors.lightOverlays.tone95;
    }

    @Override
    public final long overlayTone() {
        return themeColors.lightOverlays.tone30;
    }

    @Override
    public final long scrimTone() {
        return themeColors.lightOverlays.tone60;
    }

    @Override
    public final long backdropTone() {
        return themeColors.lightOverlays.tone40;
    }

    @Override
    public final long shadowTone() {
        return themeColors.palettes.primaryPalette.tone60;
    }
}
