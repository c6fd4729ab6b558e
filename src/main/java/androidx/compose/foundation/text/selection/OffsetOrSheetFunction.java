package androidx.compose.foundation.text.selection;

import androidx.compose.material3.SheetState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A Function1 chosen by kind. Kind 0 ignores its Density argument and returns the provider's
 * Offset. Any other kind passes the Float input and the provider to SheetState.c.
 */
public final class OffsetOrSheetFunction implements Function1 {
    public final int kind;
    public final Function0 provider;

    public OffsetOrSheetFunction(Function0 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                // The cast still runs, so an input that is not a Density throws ClassCastException
                // even though its value is never used.
                Density density = (Density) input;
                return (Offset) this.provider.invoke();
            default:
                return SheetState.c((Float) input, this.provider);
        }
    }
}
