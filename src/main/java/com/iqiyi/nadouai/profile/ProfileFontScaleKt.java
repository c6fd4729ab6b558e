/*
 * Scales a base size by the current font level, which is read from the ThemeLocals.LocalFontLevel
 * composition local. It must run inside composition with a non-null Composer, because the composer
 * is dereferenced to consume that local.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import com.velreren.video.qyui.ThemeLocals;

import org.jetbrains.annotations.Nullable;

public final class ProfileFontScaleKt {
    @Composable
    public static final float scaledByFontLevelToDp(@Nullable Composer composer, float size) {
        // Two trace sections open only while tracing is active and close in reverse order, one for
        // the Dp wrapper and one for the inner scaling step.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2006045754, 6, -1, "com.iqiyi.nadouai.profile.scaledByFontLevelToDp (ProfilePageConstants.kt:136)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1209284409, 6, -1, "com.iqiyi.nadouai.profile.scaledByFontLevel (ProfilePageConstants.kt:131)");
        }
        // The font-level object decides the scale for the given size.
        float scaledSize = composer.consume(ThemeLocals.LocalFontLevel).getScaleSizePerLevelAddSixPixel(size);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The scaled float is returned unchanged as the Dp value, with no density conversion here.
        float dpValue = (float) (scaledSize);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dpValue;
    }
}
