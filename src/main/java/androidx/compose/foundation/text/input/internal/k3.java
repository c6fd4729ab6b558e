/*
 * Three-argument function picked by the kind in a, and the argument types depend on the kind. Kind
 * 0 passes two ints and a boolean with the stored node to TextFieldDecoratorModifierNode.r. Any
 * other kind passes a string and two ints with the stored locale list to AnnotatedStringKt.e.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function3;

public final class k3 implements Function3 {
    public final int a;
    public final Object b;

    public k3(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        if (this.a != 0) {
            return AnnotatedStringKt.e((LocaleList) this.b, (String) first, (Integer) second, (Integer) third);
        }
        return TextFieldDecoratorModifierNode.r((TextFieldDecoratorModifierNode) this.b, (Integer) first, (Integer) second, (Boolean) third);
    }
}
