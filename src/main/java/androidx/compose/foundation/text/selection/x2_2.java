/*
 * Pairs a coroutine scope with a second target and, chosen by a, passes both to one of two static
 * helpers. Only case 0 treats the target as a Function1; every other value treats it as a
 * TooltipState.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class x2_2 implements Function0 {
    public final int a;
    public final CoroutineScope b;
    public final Object c;

    /**
     * The target is typed Object because its real type depends on the selector.
     */
    public x2_2(CoroutineScope coroutineScope, Object target, int i) {
        this.a = i;
        this.b = coroutineScope;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TextFieldSelectionManager_androidKt.a(this.b, (Function1) this.c);
            default:
                return BasicTooltipKt.c(this.b, (TooltipState) this.c);
        }
    }
}
