/*
 * A draw modifier that hands all of its drawing to an IndicationInstance. The Modifier chain
 * methods all, any, foldIn, foldOut and then contain no logic of their own. They pass this element
 * to helper functions and return those results.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.k_2;
import androidx.compose.ui.l;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class IndicationDrawModifier
        implements DrawModifier {
    /**
     * Fixed at construction and used by every draw call of this modifier.
     */
    @NotNull
    public final
    IndicationInstance indication;

    public IndicationDrawModifier(@NotNull IndicationInstance indicationInstance) {
        this.indication = indicationInstance;
    }

    @Override
    public final boolean all(Function1 function1) {
        return l.a(this, function1);
    }

    @Override
    public final boolean any(Function1 function1) {
        return l.b(this, function1);
    }

    @Override
    public final Object foldIn(Object r, Function2 function2) {
        return l.c(this, r, function2);
    }

    @Override
    public final Object foldOut(Object r, Function2 function2) {
        return l.d(this, r, function2);
    }

    @Override
    public final Modifier then(Modifier modifier) {
        return k_2.a(this, modifier);
    }

    @Override
    public final void draw(@NotNull ContentDrawScope contentDrawScope) {
        // draw does not call drawContent itself, so the underlying content appears only if
        // drawIndication draws it through the scope.
        this.indication.drawIndication(contentDrawScope);
    }
}
