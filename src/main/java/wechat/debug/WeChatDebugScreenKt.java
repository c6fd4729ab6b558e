/*
 * Builds the debug screen as a Scaffold. Its body lambda receives the current Android context and
 * two saveable states that survive configuration changes. A composition-scoped coroutine scope is
 * also created and remembered once. The whole function runs inside a restart group, so after an
 * invalidation Compose calls it again through ContentUpdateLambda with the same flags.
 */
package wechat.debug;

import android.content.Context;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class WeChatDebugScreenKt {
    @Composable
    @ComposableTarget(applier="androidx.compose.ui.UiComposable")
    public static final void Content(Composer composer, int n) {
        // Group key 2145391985 identifies this call site. The endRestartGroup below balances this
        // call on both the execute path and the skip path.
        Composer composer2 = composer.startRestartGroup(2145391985);
        // Unlike the lambdas, this check treats any nonzero n as a change. n = 0 lets the composer
        // skip, and an odd n such as 1 forces the body to run.
        if (composer2.shouldExecute(n != 0, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2145391985, n, -1, "com.iqiyi.interact.wechat.Content (WeChatDebugActivity.kt:58)");
            }
            // On first composition rememberedValue returns the Empty sentinel, so the scope is
            // created once and the same one is returned on later recompositions.
            Object object = composer2.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (object == companion.getEmpty()) {
                object = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer2);
                composer2.updateRememberedValue(object);
            }
            CoroutineScope coroutineScope = (CoroutineScope) object;
            Context context = composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object[] objectArray = new Object[0];
            Object object2 = composer2.rememberedValue();
            if (object2 == companion.getEmpty()) {
                // The factory is remembered so that rememberSaveable gets the same Function0
                // instance every time. It is called only when there is no saved value to restore.
                object2 = new DefaultValueFactory(0);
                composer2.updateRememberedValue(object2);
            }
            // The empty inputs array means no key change ever resets this state. The default mask
            // 6 (binary 110) marks parameters 1 and 2, saver and key, as defaulted, which matches
            // the two nulls passed.
            MutableState mutableState = RememberSaveableKt.rememberSaveable(objectArray, null, null, (Function0) object2, composer2, 0, 6);
            Object[] objectArray2 = new Object[0];
            Object object3 = composer2.rememberedValue();
            if (object3 == companion.getEmpty()) {
                object3 = new androidx.compose.runtime.tooling.c_2(1);
                composer2.updateRememberedValue(object3);
            }
            // The second state comes from a separate factory and is independent of the first. Both
            // are passed to WeChatDebugContent in this order.
            MutableState mutableState2 = RememberSaveableKt.rememberSaveable(objectArray2, null, null, (Function0) object3, composer2, 0, 6);
            // The body lambda is remembered under key -803453777 with tracking on (true). Each
            // recomposition therefore installs a new WeChatDebugContent that holds the current
            // context and states.
            ScaffoldKt.Scaffold_27mzLpw(null, null, (Function2) WeChatComposableSingletons.lambda$1781207562, null, null, null, 0, false, null, false, null,
                    0.0F, 0L, 0L, 0L, 0L, 0L,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-803453777, true,
                    new WeChatDebugContent(context, mutableState, mutableState2), composer2, 54), composer2, 384, 12582912, 131067);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // endRestartGroup returns null when this scope cannot be restarted. Otherwise it gets an
        // update lambda that reruns Content with the same n.
        ScopeUpdateScope scopeUpdateScope = composer2.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(new ContentUpdateLambda(n));
        }
    }
}
