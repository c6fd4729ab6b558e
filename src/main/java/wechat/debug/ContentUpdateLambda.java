/*
 * Lets Compose rerun the Content composable when its scope is invalidated. It reuses the change
 * flags from the original call, so the rerun sees the same parameter state.
 */
package wechat.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentUpdateLambda
implements Function2 {
    public final int changed;

    public ContentUpdateLambda(int changed) {
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // OR-ing in bit 0 forces the rerun to execute: Content then sees a nonzero, odd value and
        // does not skip.
        WeChatDebugScreenKt.Content((Composer) object, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
