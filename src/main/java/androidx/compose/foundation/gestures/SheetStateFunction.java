/*
 * Depending on kind, either computes a default bring-into-view spec from composition locals or
 * passes a sheet value to SheetState.confirmSheetValue.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.CompositionLocalAccessorScope;

import kotlin.jvm.functions.Function1;

public final class SheetStateFunction implements Function1 {
    public final int kind;

    public SheetStateFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BringIntoViewSpec_androidKt.computeDefaultSpec((CompositionLocalAccessorScope) obj);
            default:
                // Any kind other than 0 expects a SheetValue argument.
                return SheetState.confirmSheetValue((SheetValue) obj);
        }
    }
}
