/*
 * Recomputes an outline on demand. invoke calls createOutline on the owner's d object with the
 * draw scope's size, its layout direction and the scope itself. The result is stored in the
 * owner's i field.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final
class ShapeOutlineAction0
        implements Function0 {
    public final
    p_2 owner;
    public final
    ContentDrawScope drawScope;


    public ShapeOutlineAction0(p_2 owner, ContentDrawScope contentDrawScope) {
        this.owner = owner;
        this.drawScope = contentDrawScope;
    }

    @Override
    public final Object invoke() {
        // Overwrites any outline stored earlier, and this is the only owner field that changes.
        owner.i = owner.d.createOutline_Pq9zytI(drawScope.getSize_NH_jbRc(), drawScope.getLayoutDirection(), drawScope);
        return Unit.INSTANCE;
    }
}
