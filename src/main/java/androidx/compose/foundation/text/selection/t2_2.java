/*
 * Adapts a text-field selection manager, a context-menu state and a State into a one-argument
 * function over a ContextMenuScope. Each call forwards all four values to a static helper.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class t2_2 implements Function1 {
    public final State a;
    public final TextFieldSelectionManager b;
    public final ContextMenuState c;

    /**
     * The parameter order differs from the field order: the State is stored in a.
     */
    public t2_2(TextFieldSelectionManager textFieldSelectionManager, ContextMenuState contextMenuState, State state) {
        this.a = state;
        this.b = textFieldSelectionManager;
        this.c = contextMenuState;
    }

    @Override
    public final Object invoke(Object scope) {
        // Throws ClassCastException if the argument is not a ContextMenuScope.
        return TextFieldSelectionManager_androidKt.l(this.a, this.b, this.c, (ContextMenuScope) scope);
    }
}
