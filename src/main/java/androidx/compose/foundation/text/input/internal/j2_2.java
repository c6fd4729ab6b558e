/*
 * Forwards an ImeAction to LegacyTextInputMethodRequest.b and returns its result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.input.ImeAction;

import kotlin.jvm.functions.Function1;

public final class j2_2 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return LegacyTextInputMethodRequest.b((ImeAction) value);
    }
}
