/*
 * Pointer input node that hands its stylus work to a StylusHandwritingNode it creates and
 * registers through delegate(). Pointer events, cancellation and touch bounds expansion go
 * straight to that child. Interception, density changes, view configuration changes and sibling
 * sharing are answered by l helpers. It also keeps the handwriting callback and a lazily created
 * input method manager.
 */
package androidx.compose.foundation.text.handwriting;

import androidx.compose.foundation.text.t0_2;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.PointerInputModifierNode;
import androidx.compose.ui.node.l;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class b_2 extends DelegatingNode implements PointerInputModifierNode {
    @NotNull
    public final StylusHandwritingNode c;
    @NotNull
    public Function0<Unit> a;
    @NotNull
    public final Lazy b;

    public b_2(@NotNull Function0<Unit> onStylusHandwriting) {
        this.a = onStylusHandwriting;
        this.b = LazyKt.lazy(LazyThreadSafetyMode.NONE, new a_2(this, 0));
        // Registering the child through delegate() attaches it together with this node. Its
        // constructor gets a callback that refers back to this node.
        this.c = delegate(new StylusHandwritingNode(new t0_2(this, 1)));
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final void onPointerEvent_H0pRuoY(@NotNull PointerEvent pointerEvent, @NotNull PointerEventPass pass, long bounds) {
        this.c.onPointerEvent_H0pRuoY(pointerEvent, pass, bounds);
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final boolean interceptOutOfBoundsChildEvents() {
        return l.b(this);
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final void onCancelPointerInput() {
        this.c.onCancelPointerInput();
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final void onDensityChange() {
        l.c(this);
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final long getTouchBoundsExpansion_RZrCHBk() {
        return this.c.getTouchBoundsExpansion_RZrCHBk();
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final void onViewConfigurationChange() {
        l.d(this);
    }

    @Override  // androidx.compose.ui.node.PointerInputModifierNode
    public final boolean sharePointerInputWithSiblings() {
        return l.e(this);
    }
}
