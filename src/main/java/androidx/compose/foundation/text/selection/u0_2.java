/*
 * Composable lambda body that provides a selection registrar through the local composition
 * provider. Its nested content is a remembered t0_2, keyed 610483127, that closes over the
 * caller's content and selection manager. Everything composed inside therefore resolves the
 * registrar to field a.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class u0_2 implements Function2 {
    /**
     * Value provided for the local selection registrar.
     */
    public final SelectionRegistrarImpl a;
    /**
     * Caller content, handed on to t0_2 unchanged.
     */
    public final Function2<Composer, Integer, Unit> b;
    /**
     * Handed on to t0_2 to decide whether handles are shown.
     */
    public final SelectionManager c;

    public u0_2(SelectionManager selectionManager, SelectionRegistrarImpl selectionRegistrarImpl, Function2 content) {
        this.a = selectionRegistrarImpl;
        this.b = content;
        this.c = selectionManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Number) changedArg).intValue();
        // Executes unless the low two bits of the changed mask equal 2. Otherwise the existing
        // output is kept.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-284825865, flags, -1, "androidx.compose.foundation.text.selection.SelectionContainer.<anonymous>.<anonymous> (SelectionContainer.kt:127)");
            }
            // Because the key matches t0_2's trace key, the same remembered lambda instance is
            // reused across recompositions.
            CompositionLocalKt.CompositionLocalProvider(SelectionRegistrarKt.getLocalSelectionRegistrar().provides(this.a), (Function2) ComposableLambdaKt.rememberComposableLambda(610483127, true, new t0_2(this.b, this.c), composer, 54), composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}
