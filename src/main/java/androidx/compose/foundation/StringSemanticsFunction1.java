/*
 * Applies one stored string to a semantics receiver. Kind 0 calls CanvasKt.c and any other kind
 * calls SliderKt.e, each with the text and the receiver, and returns the delegate's result.
 */
package androidx.compose.foundation;

import androidx.compose.material.SliderKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class StringSemanticsFunction1 implements Function1 {
    public final
    String text;
    public final
    int kind;
    /**
     * The same text is reused on every invocation.
     */
    public StringSemanticsFunction1(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }
    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CanvasKt.c(this.text, (SemanticsPropertyReceiver) p0);
            default:
                return SliderKt.e(this.text, (SemanticsPropertyReceiver) p0);
        }
    }
}
