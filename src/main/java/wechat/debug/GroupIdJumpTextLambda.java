/*
 * Composable lambda that draws one fixed label through HalfAlphaText. The label is wrapped in the
 * usual change-flag skip check and in trace events that are recorded only while tracing is active.
 */
package wechat.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GroupIdJumpTextLambda
implements Function2 {
    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Integer) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int n) {
        // The low two bits of n are change flags. For example, n = 2 passes false and 0, which
        // lets the composer skip this group, while n = 3 passes 1 as the second argument and
        // forces the body to run.
        if (!composer.shouldExecute((n & 0x3) != 2, n & 0x1)) {
            composer.skipToGroupEnd();
            return;
        }
        // A start event is emitted only while tracing is active, and the matching end event below
        // checks the same condition, so the two stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1767847044, n, -1, "com.iqiyi.interact.wechat.ComposableSingletons$WeChatDebugActivityKt.lambda$1767847044.<anonymous> (WeChatDebugActivity.kt:104)");
        }
        // The text is drawn at half opacity.
        HalfAlphaTextKt.HalfAlphaText("\u8f93\u5165\u7fa4\u804aID\u8df3\u8f6c\u5230\u7fa4\u804a\u9875\u9762", composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
