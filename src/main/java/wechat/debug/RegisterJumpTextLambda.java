/*
 * Composable lambda for a second fixed label, built the same way as the group-id label. It has its
 * own group key and string, and its own skip check and trace hooks.
 */
package wechat.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RegisterJumpTextLambda
implements Function2 {
    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Integer) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int n) {
        // If n & 3 equals 2, nothing changed and the composer may skip the whole group. Any odd n
        // forces the label to be drawn again.
        if (!composer.shouldExecute((n & 0x3) != 2, n & 0x1)) {
            composer.skipToGroupEnd();
            return;
        }
        // The key 2000729915 matches the one this lambda is registered under in
        // WeChatComposableSingletons.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2000729915, n, -1, "com.iqiyi.interact.wechat.ComposableSingletons$WeChatDebugActivityKt.lambda$2000729915.<anonymous> (WeChatDebugActivity.kt:153)");
        }
        // The text is drawn at half opacity.
        HalfAlphaTextKt.HalfAlphaText("\u8f93\u5165\u6ce8\u518c\u5236\u8df3\u8f6c\u9875\u9762", composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
