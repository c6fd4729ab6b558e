/*
 * Two composable calls are adapted to the Function2 shape that takes a Composer and an int. The
 * constructor captures two arguments and a flags value, and invoke forwards them according to
 * kind. Kind 0 calls CanvasKt.b with a Modifier and a Function1, passing the flags unchanged. Any
 * other kind calls BlockSearchUserItem with an item card and an event handler.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;
import com.iqiyi.nadouai.home.card.BlockSearchUserItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableFunction2 implements Function2 {
    public final
    Object first;
    /**
     * The changed-flags value forwarded to the composable; the default branch sets bit 0 before
     * passing it on.
     */
    public final
    int flags;
    public final
    int kind;
    public final
    Object second;
    public ComposableFunction2(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }
    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return CanvasKt.b((Modifier) first, (Function1) second, flags, (Composer) o1, (int) o2);
            default:
                // ORing 1 forces the lowest bit on before updateChangedFlags, so flags 6 becomes
                // 7. Here second is cast to the handler and first to the card, the reverse of kind
                // 0's order.
                BlockSearchUserItemKt.BlockSearchUserItem(RecomposeScopeImplKt.updateChangedFlags(flags | 1), (Composer) o1, (CardEventHandler) this.second, (CardViewDataModel.ItemCard) this.first);
                return Unit.INSTANCE;
        }
    }
}
