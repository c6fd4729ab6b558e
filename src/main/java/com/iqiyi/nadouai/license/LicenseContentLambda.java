/*
 * Two-argument lambda whose behaviour depends on lambdaId. Id 0 treats the captured object as the
 * license activity and composes the license body inside a theme provider, choosing a dark or light
 * theme from the activity's night-mode setting. Any other id passes the captured
 * CompletableDeferred, the first argument and the second argument cast to Throwable to FutureKt.c,
 * and returns its result.
 */
package com.iqiyi.nadouai.license;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.velreren.video.qyui.ThemeLocals;
import com.velreren.video.qyui.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.future.FutureKt;

import org.velreren.context.theme.ThemeUtils;

public final class LicenseContentLambda implements Function2 {
    public final int lambdaId;

    public final Object captured;

    public LicenseContentLambda(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        switch (this.lambdaId) {
            case 0:
                LicenseActivity licenseActivity = (LicenseActivity) this.captured;
                Composer composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                int stability = LicenseActivity.STABILITY_PARAMETERS;
                // Same skip rule as the body: when the low two bits of changed equal 2, the
                // composer may skip and keep the previous output.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(827486087, changed, -1, "com.iqiyi.nadouai.license.LicenseActivity.onCreate.<anonymous>.<anonymous> (LicenseActivity.kt:34)");
                    }
                    // Read on each execution, so a night-mode change is seen only when this group
                    // runs again.
                    AppTheme theme = ThemeUtils.isAppNightMode(licenseActivity) ? AppTheme.DARK : AppTheme.LIGHT;
                    LicenseBodyLambda licenseBodyLambda = new LicenseBodyLambda(licenseActivity);
                    // Remembers the body lambda under a fixed key, so one composable lambda
                    // instance persists across recompositions while its captured activity is
                    // updated.
                    ThemeLocals.ProvideAppTheme(theme, null, null, ComposableLambdaKt.rememberComposableLambda(-64920181, true, licenseBodyLambda, composer, 54), composer, 3072);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The second argument must be a Throwable or null, or the cast throws
                // ClassCastException.
                return FutureKt.c((CompletableDeferred) this.captured, obj, (Throwable) obj2);
        }
    }
}
