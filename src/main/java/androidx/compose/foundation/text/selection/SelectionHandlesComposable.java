/*
 * A composable lambda. It casts its arguments to a Composer and an Integer and renders through
 * AndroidSelectionHandles_androidKt.a with the stored modifier, action, enabled flag and handle
 * type, returning that call's result.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectionHandlesComposable implements Function2 {
    public final Function0 action;
    public final boolean enabled;
    public final int handleType;
    public final Modifier modifier;

    /**
     * The constructor takes handleType first, but the render call passes it after enabled. Keep
     * both orders in step when editing either one.
     */
    public SelectionHandlesComposable(int handleType, Modifier modifier, Function0 action, boolean enabled) {
        this.modifier = modifier;
        this.action = action;
        this.enabled = enabled;
        this.handleType = handleType;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        return AndroidSelectionHandles_androidKt.a(this.modifier, this.action, this.enabled, this.handleType, composer, intValue);
    }
}
