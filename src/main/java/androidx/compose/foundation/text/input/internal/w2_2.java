/*
 * Function0 with two bodies. Id 0 returns TextFieldDecoratorModifierNode.x for the node, and any
 * nonzero id asks the page slot's current occupant to refresh.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.iqiyi.nadouai.base.page.PageCallback;
import com.iqiyi.nadouai.base.page.PageSlot;

// Shared Function0; the body to run is selected by a.
public final class w2_2 implements Function0 {
    public final int a;
    public final Object b;

    public w2_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        int n = this.a;
        Object object = this.b;
        if (n != 0) {
            PageCallback occupant = ((PageSlot)object).occupant;
            // An empty slot means no callback runs; the occupant gets the "refresh" key with a
            // null payload, and Unit is returned either way.
            if (occupant != null) {
                occupant.onPageResult("refresh", null);
            }
            return Unit.INSTANCE;
        }
        return TextFieldDecoratorModifierNode.x((TextFieldDecoratorModifierNode)object);
    }
}
