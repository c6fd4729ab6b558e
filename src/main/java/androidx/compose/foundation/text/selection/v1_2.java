/*
 * Save function in the two-argument shape used by savers. It casts the scope and registrar and
 * delegates to a static method on SelectionRegistrarImpl.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class v1_2 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object registrarArg) {
        SaverScope scope = (SaverScope) scopeArg;
        SelectionRegistrarImpl registrar = (SelectionRegistrarImpl) registrarArg;
        return SelectionRegistrarImpl.a(scope, registrar);
    }
}
