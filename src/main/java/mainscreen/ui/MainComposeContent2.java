/*
 * Root composable for the main screen. When the composer must run it, it logs start and end
 * markers around wrapping MainComposeContent in the app theme: dark when the activity is in night
 * mode, light otherwise. Trace events bracket the work only while a composition trace is in
 * progress.
 */
package mainscreen.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.iqiyi.nadouai.MainActivity;
import com.velreren.video.qyui.ThemeLocals;
import com.velreren.video.qyui.theme.AppTheme;

import logging.ErrorReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.context.theme.ThemeUtils;

public final class MainComposeContent2 implements Function2 {
    public final MainActivity activity;
    public final ComposeView composeView;

    public MainComposeContent2(ComposeView composeView, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object composer, Object intRef) {
        Composer composer2 = (Composer) composer;
        int changed = (Integer) intRef;
        // Compose skip check: a changed value whose low two bits are 2 lets the composer skip this
        // group, while 0, 1 or 3 force it to run; bit 0 is also passed on as a force flag.
        if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2010550272, changed, -1,
                        "com.iqiyi.nadouai.MainActivity.initView.<anonymous> (MainActivity.kt:648)");
            }
            ErrorReporter.log("EVVOLIO_PAGE", "MainActivity", "initView:init main compose view START");
            boolean isAppNightMode = ThemeUtils.isAppNightMode(this.activity);
            AppTheme appTheme = AppTheme.LIGHT;
            if (isAppNightMode) {
                appTheme = AppTheme.DARK;
            }
            // rememberComposableLambda keeps the inner lambda in the composition, so
            // recompositions reuse it rather than allocating a new MainComposeContent each time.
            ThemeLocals.ProvideAppTheme(appTheme, null, null, ComposableLambdaKt.rememberComposableLambda(-20124036, true, new MainComposeContent(this.composeView, this.activity), composer2, 54), composer2, 3072);
            ErrorReporter.log("EVVOLIO_PAGE", "MainActivity", "initView:init main compose view END");
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
