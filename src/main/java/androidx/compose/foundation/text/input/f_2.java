/*
 * Defers a call to TextFieldStateKt.a with the stored packed selection value and the text, passed
 * in that order.
 */
package androidx.compose.foundation.text.input;

import kotlin.jvm.functions.Function0;

public final class f_2 implements Function0 {
    public final String a;
    public final long b;

    public f_2(String text, long selectionRange) {
        this.a = text;
        this.b = selectionRange;
    }

    @Override
    public final Object invoke() {
        String text = this.a;
        return TextFieldStateKt.a(this.b, text);
    }
}
