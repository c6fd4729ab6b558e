/*
 * A composable lambda. It casts its two arguments to a Composer and an Integer and passes them,
 * together with the stored content and flags, to SelectionContainerKt.c, returning that call's
 * result.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SelectionContainerComposable implements Function2 {
    public final Function2 content;
    public final int flags;

    public SelectionContainerComposable(int flags, Function2 content) {
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException if the second argument is null.
        int intValue = (Integer) p2;
        return SelectionContainerKt.c(this.content, this.flags, composer, intValue);
    }
}
