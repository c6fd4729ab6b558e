/*
 * Binds a decorator node and a flag to TextFieldDecoratorModifierNode.f. The annotated string
 * argument is passed on with them, and the flag goes first.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class i3_2 implements Function1 {
    public final boolean a;
    public final TextFieldDecoratorModifierNode b;

    public i3_2(TextFieldDecoratorModifierNode node, boolean flag) {
        this.a = flag;
        this.b = node;
    }

    @Override
    public final Object invoke(Object value) {
        return TextFieldDecoratorModifierNode.f(this.a, this.b, (AnnotatedString) value);
    }
}
