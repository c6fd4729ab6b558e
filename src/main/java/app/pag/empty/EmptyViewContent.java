/*
 * Compose restart callback: it keeps the arguments of one EmptyView call and, when invoked with a
 * Composer, calls EmptyViewKt.EmptyView again with the same modifier, text, view type and action.
 */
package app.pag.empty;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.video.cmp.ui.pag.EmptyViewType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmptyViewContent implements Function2 {
    public final int $$changed;
    public final Function0 $onAction;
    public final EmptyViewType $viewType;
    public final Modifier $modifier;
    public final String $text;

    public EmptyViewContent(Modifier modifier, String str, EmptyViewType emptyViewType, Function0 function0, int i) {
        this.$modifier = modifier;
        this.$text = str;
        this.$viewType = emptyViewType;
        this.$onAction = function0;
        this.$$changed = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored changed mask has its low bit set before updateChangedFlags adjusts it for
        // this re-invoked call. The second argument is unboxed but not used.
        EmptyViewKt.EmptyView(this.$modifier, this.$text, this.$viewType, this.$onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
