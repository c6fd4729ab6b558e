/*
 * A Function2 that fills a text context menu. It casts its arguments to a builder scope and a
 * Context and hands them, with the stored text field selection manager and coroutine scope, to
 * TextFieldSelectionManager_androidKt.f, returning that call's result.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TextContextMenuInitializer implements Function2 {
    public final CoroutineScope scope;
    public final TextFieldSelectionManager selectionManager;

    public TextContextMenuInitializer(TextFieldSelectionManager selectionManager, CoroutineScope scope) {
        this.selectionManager = selectionManager;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The builder must be the first argument and the context the second. Swapped arguments
        // fail these casts with ClassCastException.
        TextContextMenuBuilderScope builder = (TextContextMenuBuilderScope) p1;
        Context context = (Context) p2;
        return TextFieldSelectionManager_androidKt.f(this.selectionManager, this.scope, context, builder);
    }
}
