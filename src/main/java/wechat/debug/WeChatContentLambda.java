/*
 * Composable body that renders the debug screen by calling Content. It is guarded by the standard
 * change-flag skip and wrapped in trace hooks.
 */
package wechat.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WeChatContentLambda
implements Function2 {
    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Integer) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int n) {
        // As in the label lambdas, n & 3 equal to 2 lets the composer skip, and an odd n forces
        // the body to run.
        if (!composer.shouldExecute((n & 0x3) != 2, n & 0x1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1185261728, n, -1, "com.iqiyi.interact.wechat.ComposableSingletons$WeChatDebugActivityKt.lambda$1185261728.<anonymous> (WeChatDebugActivity.kt:51)");
        }
        // It passes 0 as Content's flags. Content then sees no changes and no forcing bit, so it
        // may skip its own body.
        WeChatDebugScreenKt.Content(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
