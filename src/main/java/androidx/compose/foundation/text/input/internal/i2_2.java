/*
 * Stateless one-argument function picked by the kind in a. Kind 0 goes to
 * LegacyTextInputMethodRequest.c with a list. Kind 1 goes to SwipeToDismissKt.a with a dismiss
 * value. Other kinds go to BottomAppBarState.Companion.b with a list. No target is captured, so
 * the argument is the only input.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.DismissValue;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.material3.BottomAppBarState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class i2_2 implements Function1 {
    public final int a;

    public i2_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.a) {
            case 0: {
                return LegacyTextInputMethodRequest.c((List) value);
            }
            case 1: {
                return SwipeToDismissKt.a((DismissValue) value);
            }
            default: {
                return BottomAppBarState.Companion.b((List) value);
            }
        }
    }
}
