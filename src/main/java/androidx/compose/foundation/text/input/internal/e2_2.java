/*
 * Captures text, a list of edit commands and a cursor position, then applies them to the
 * TextFieldBuffer it is called with through ImeEditCommand_androidKt.a. The constructor takes the
 * list first, but the call passes the text first.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class e2_2 implements Function1 {
    public final String a;
    public final List b;
    public final int c;

    public e2_2(List commands, String text, int cursorPosition) {
        this.a = text;
        this.b = commands;
        this.c = cursorPosition;
    }

    @Override
    public final Object invoke(Object value) {
        return ImeEditCommand_androidKt.a(this.a, this.b, this.c, (TextFieldBuffer) value);
    }
}
