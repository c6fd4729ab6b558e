/*
 * Five one-argument callbacks are selected by kind. Each pairs the captured target with the
 * incoming argument and returns the delegate's result. Kinds 0 to 3 send a CacheDrawScope,
 * ImeAction, Selection or IntSize to BorderModifierNode, LegacyTextFieldState,
 * SelectionContainerKt or AppBarKt. Any other kind passes a Throwable to FutureKt.a together with
 * a CompletableFuture.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.unit.IntSize;

import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.future.FutureKt;

public final class SwitchedFunction1 implements Function1 {
    public final
    int kind;
    public final
    Object target;
    /**
     * The target's type must match the kind, or invoke throws ClassCastException.
     */
    public SwitchedFunction1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return BorderModifierNode.c((BorderModifierNode) target, (CacheDrawScope) p0);
            case 1:
                return LegacyTextFieldState.d((LegacyTextFieldState) target, (ImeAction) p0);
            case 2:
                return SelectionContainerKt.e((MutableState) target, (Selection) p0);
            case 3:
                return AppBarKt.u((TopAppBarState) target, (IntSize) p0);
            // Any kind above 3, or a negative one, lands here, so the target must then be a
            // CompletableFuture.
            default:
                return FutureKt.a((CompletableFuture) target, (Throwable) p0);
        }
    }
}
