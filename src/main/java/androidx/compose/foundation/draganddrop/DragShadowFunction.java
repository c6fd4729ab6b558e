/*
 * Binds one target object to one of two actions chosen by kind: drawing the drag shadow on a
 * DrawScope, or passing a toolbar event to a text context-menu provider.
 */
package androidx.compose.foundation.draganddrop;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DragShadowFunction implements Function1 {
    public final int kind;
    public final Object target;

    public DragShadowFunction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((CacheDrawScopeDragShadowCallback) this.target).drawDragShadow((DrawScope) obj);
                return Unit.INSTANCE;
            default:
                return AndroidTextContextMenuToolbarProvider.handleToolbarEvent((AndroidTextContextMenuToolbarProvider) this.target, obj);
        }
    }
}
