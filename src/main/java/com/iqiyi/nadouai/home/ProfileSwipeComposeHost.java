/*
 * Root content for a ComposeView: it wraps ProfileSwipeContent, built from the stored controller,
 * in the app theme chosen from the view's night-mode setting. The lambda passed to ProvideAppTheme
 * is remembered under a fixed key, so recomposition reuses it rather than rebuilding it each pass.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.velreren.video.qyui.ThemeLocals;
import com.velreren.video.qyui.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.context.theme.ThemeUtils;

public final class ProfileSwipeComposeHost implements Function2 {
            public final ComposeView composeView;
            public final ProfileSwipEdgeView controller;

            public ProfileSwipeComposeHost(ComposeView composeView, ProfileSwipEdgeView controller) {
                this.composeView = composeView;
                this.controller = controller;
            }

            @Override
            public Object invoke(Object o, Object o2) {
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                // The body is skipped only when the low two bits of the changed value are 2 and
                // the composer permits it. Trace events are emitted only while tracing is active.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2131469181, intValue, -1, "com.iqiyi.nadouai.home.ProfileSwipEdgeView.initComposeView.<anonymous>.<anonymous> (ProfileSwipEdgeView.kt:59)");
                    }
                    // Night mode in the view's context selects AppTheme.DARK, otherwise
                    // AppTheme.LIGHT. The theme is read again on each run of this body.
                    ThemeLocals.ProvideAppTheme(ThemeUtils.isAppNightMode(this.composeView.getContext()) ? AppTheme.DARK : AppTheme.LIGHT, null, null, ComposableLambdaKt.rememberComposableLambda(402933497, true, new ProfileSwipeContent(controller), composer, 54), composer, 3072);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
