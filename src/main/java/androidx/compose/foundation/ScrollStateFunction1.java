/*
 * Kind 0 casts its argument to Integer and passes it to ScrollState.c. Any other kind passes an
 * AnnotatedString.Range to TextLinkScope.k. Each branch returns the delegate's result.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class ScrollStateFunction1 implements Function1 {
    public final
    int kind;
    public ScrollStateFunction1(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return ScrollState.c((Integer) p0);
            default:
                return TextLinkScope.k((AnnotatedString.Range) p0);
        }
    }
}
